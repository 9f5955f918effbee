package com.peldatia.locker.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

/**
 * getDrawingCache를 이용한 캡쳐 유틸.
 */
public class CaptureUtils {

    /**
     * View를 캡쳐한다.
     * @param view 캡쳐할 대상
     * @return 캡쳐된 view bitmap.
     */
    public static Bitmap capture(View view) {
        Bitmap result = null;
        try {
            view.buildDrawingCache();
            result = view.getDrawingCache();
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * View를 캡쳐한다.
     * @param view 캡쳐할 대상
     * @param viewCoords 잘라낼 영역
     * @return 캡쳐된 view bitmap.
     */
    public static Bitmap capture(View view, Rect viewCoords) {
        Bitmap result = null;
        try {
            Bitmap source = capture(view);
            result = Bitmap.createBitmap(source, viewCoords.left, viewCoords.top, viewCoords.width(), viewCoords.height());
            view.destroyDrawingCache();
        } catch (Exception e) {
            result = null;
        }
        return result;
    }
}
