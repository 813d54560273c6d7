package com.qf.insect.weight.cj;

import java.util.List;

/**
 * Taps in a Show9PictureView. The last argument of each method is the number of pictures that may
 * still be added (the maximum less the pictures shown).
 */
public interface ImageShowPickerListener {

    /**
     * The add cell was tapped.
     */
    void addOnClickListener(int remainNum);

    /**
     * A picture was tapped; list holds all shown pictures and position is the tapped one.
     */
    void picOnClickListener(List<ImageShowPickerBean> list, int position, int remainNum);

    /**
     * The delete badge of the picture at position was tapped; the picture is already removed.
     */
    void delOnClickListener(int position, int remainNum);

    /**
     * Any other tap in the view; the view itself has no other tappable part.
     */
    void otherOnClickListener(int position, int remainNum);
}
