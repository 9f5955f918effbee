package com.peldatia.locker.util;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class LayoutUtils {

    /**
     * from View의 Top, Left로부터 target View의 Top Left 간의 Point 차이를 구한다.
     * from View 안에 target View가 없으면 null return.
     */
    public static Point getOffsetPoint(ViewGroup from, ViewGroup target) {
        // Sums the left/top of from and each ancestor below target, excluding target's own offset.
        // Example: from at (10,20) inside a group at (5,5) whose parent is target gives (15,25).
        Point point = new Point(0, 0);
        if(from == target) return point;
        do {
            point.set(
                    point.x + from.getLeft(),
                    point.y + from.getTop()
            );
            from = from.getParent() instanceof ViewGroup ? (ViewGroup)from.getParent() : null;
            if(from == target) return point;
        }while (from != null);
        // Reached when target is not an ancestor of from.
        return null;
    }

    /**
     * from ViewGroup 기준 target View의 left top 위치값 구함.
     * @param from 기준 ViewGroup
     * @param target 위치를 구할 View
     * @return from 기준 target의 위치값
     */
    public static Point getLeftTopPositionFrom(ViewGroup from, View target) {
        Point point = new Point(target.getLeft(), target.getTop());
        // Requires target to sit somewhere below from, since a null offset is not handled here.
        ViewGroup parent = (ViewGroup)target.getParent();
        Point parentPoint = getOffsetPoint(parent, from);
        point.set(point.x + parentPoint.x, point.y + parentPoint.y);
        return point;
    }

    /**
     * from ViewGroup 기준 target View의 위치를 Rect로 구함.
     * @param from 기준 ViewGroup
     * @param target 위치를 구할 View
     * @return from 기준 target의 위치값
     */
    public static Rect getRectPositionFrom(ViewGroup from, View target) {
        Point lt = getLeftTopPositionFrom(from, target);
        return new Rect(lt.x, lt.y, lt.x + target.getWidth(), lt.y + target.getHeight());
    }
}
