package com.qf.insect.weight.ex;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Confirmation dialog for an insect pest sheet: shows the insect stage, the insect count and the
 * harm degree that the server calculated.
 */
public class ExChAverageDialog extends ExSumDialog {

    /**
     * commit is the server's "commit" value from the calculate response. No caller or model tells
     * what it means, so it changes nothing here and the confirm button always stays usable.
     */
    public ExChAverageDialog(@NonNull Context context, String harmDegree, String insectStatus, String bugNum,
                             int commit) {
        super(context, "计算结果如下，确定提交吗？", "虫态", insectStatus, "虫口数量", bugNum, "危害程度", harmDegree);
    }
}
