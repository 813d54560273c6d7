package com.qf.insect.interfaces;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.qf.insect.adapter.SigningSelectPhotoAdapter;

import java.util.List;

/**
 * Drag handling for the photo grid of the signing screen: a dragged photo can be moved to
 * another place in the grid, or dropped on the delete bar at the bottom of the screen to remove
 * it. The list's last entry is the "add picture" button (an android.resource:// address): it is
 * never dragged, deleted or displaced. Drags are started by the screen (long press), not by this
 * callback.
 */
public class MyCallBack extends ItemTouchHelper.Callback {

    /** Height of the delete bar at the bottom of the screen, in dp. */
    private static final float DELETE_ZONE_DP = 56f;

    private final SigningSelectPhotoAdapter adapter;
    private final List<String> paths;
    private final int deleteZonePx;
    private DragListener dragListener;

    /** The photo being dragged, or null. */
    private RecyclerView.ViewHolder dragged;
    /** True while the dragged photo is over the delete bar. */
    private boolean inDeleteZone;
    /** Set when the photo was let go over the delete bar; it is removed in clearView. */
    private boolean deleteOnRelease;

    public MyCallBack(Context context, SigningSelectPhotoAdapter adapter, List<String> paths) {
        this.adapter = adapter;
        this.paths = paths;
        this.deleteZonePx = (int) (DELETE_ZONE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /** The "add picture" entry is the one whose path is an android.resource:// address. */
    private boolean isAddButton(int position) {
        if (position < 0 || position >= paths.size()) {
            return false;
        }
        String path = paths.get(position);
        return path != null && path.startsWith("android.resource://");
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (isAddButton(viewHolder.getAdapterPosition())) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION
                || isAddButton(from) || isAddButton(to)) {
            return false;
        }
        paths.add(to, paths.remove(from));
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swiping is not enabled.
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            dragged = viewHolder;
            inDeleteZone = false;
            deleteOnRelease = false;
            if (dragListener != null) {
                dragListener.dragState(true);
            }
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG || !isCurrentlyActive || viewHolder != dragged) {
            return;
        }
        // Bottom edge of the dragged photo and bottom of the screen's content area (where the
        // delete bar sits), both in window coordinates.
        View itemView = viewHolder.itemView;
        int[] location = new int[2];
        recyclerView.getLocationInWindow(location);
        float bottom = location[1] + itemView.getTop() + dY + itemView.getHeight();
        View content = recyclerView.getRootView().findViewById(android.R.id.content);
        if (content == null) {
            content = recyclerView.getRootView();
        }
        int[] contentLocation = new int[2];
        content.getLocationInWindow(contentLocation);
        int contentBottom = contentLocation[1] + content.getHeight();
        boolean inZone = bottom >= contentBottom - deleteZonePx;
        if (inZone != inDeleteZone) {
            inDeleteZone = inZone;
            if (dragListener != null) {
                dragListener.deleteState(inZone);
            }
        }
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // Asked once when the finger is lifted. A photo let go over the delete bar is hidden
        // at once instead of flying back to its place, and removed in clearView.
        if (animationType == ItemTouchHelper.ANIMATION_TYPE_DRAG && inDeleteZone && dragged != null) {
            deleteOnRelease = true;
            dragged.itemView.setVisibility(View.INVISIBLE);
            return 0;
        }
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (deleteOnRelease) {
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && !isAddButton(position)) {
                paths.remove(position);
            }
            adapter.notifyDataSetChanged();
        }
        viewHolder.itemView.setVisibility(View.VISIBLE);
        if (viewHolder == dragged) {
            dragged = null;
            deleteOnRelease = false;
            if (inDeleteZone) {
                inDeleteZone = false;
                if (dragListener != null) {
                    dragListener.deleteState(false);
                }
            }
            if (dragListener != null) {
                dragListener.dragState(false);
                dragListener.clearView();
            }
        }
    }

    /**
     * Tells the screen how a drag goes, so it can show the delete bar.
     */
    public interface DragListener {
        /** True when the photo is over the delete bar (letting go deletes it), false when it leaves. */
        void deleteState(boolean isDelete);

        /** True when a drag starts, false when it has ended. */
        void dragState(boolean isStart);

        /** Called after a drag has ended and the list is settled. */
        void clearView();
    }
}
