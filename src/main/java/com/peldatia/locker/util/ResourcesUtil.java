/*
 * Resolves resource names and attribute strings to resource ids in the given context's own
 * package, returning 0 when nothing matches. Attribute strings such as "@color/x" or "@layout/x"
 * are cut down to their entry name before the lookup. Several methods take an id from the locker
 * context given by ContextUtils, read its entry name there and look up the same name in the
 * caller's package, so a theme can supply its own resource under a matching name. Colors fall back
 * to parsing a literal color string when no resource matches.
 */
package com.peldatia.locker.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

/**
 * Locker 패키지의 resource를 접근하기 위한 resources util
 */
public class ResourcesUtil {

    public static final String LAYOUT = "layout";
    public static final String ANIM = "anim";
    public static final String DRAWABLE = "drawable";
    public static final String STRING = "string";
    public static final String COLOR = "color";
    public static final String ID = "id";

    private static final String ANIM_DEF = "@anim/";
    private static final String LAYOUT_DEF = "@layout/";

    /**
     * xml을 통해서 리소스 아이디를 룩업한다.
     *
     * @param context      context
     * @param stringId     xml에서 셋팅된 스트링 (ex> @string/id_string)
     * @param resourceName 리소스 이름 (ex> color, string, id)
     * @return 리소스 아이디, 아이디가 없을 경우 0을 리턴한다.
     */
    public static int getIdFromAttr(Context context, String stringId, ResourceTypeName resourceName) {
        int resultId = 0;
        if (resourceName != null) {
            // For "@color/accent" this yields "accent"; the text before the slash is ignored, and
            // only resourceName decides the type searched.
            String resName = parseResourceName(stringId, resourceName);
            if (!TextUtils.isEmpty(resName)) {
                resultId = getIdentifier(context, resName, resourceName.getTypeName());
            }
        }
        return resultId;
    }

    private static String parseResourceName(String stringId, ResourceTypeName resourceName) {
        // Only strings starting with '@' give a name, taken after the last slash; a plain value
        // such as "#ff0000" gives null and so id 0.
        String resName = null;
        if (stringId.startsWith("@")) {
            int index = stringId.lastIndexOf("/");
            resName = stringId.substring(index + 1);
        }
        return resName;
    }

    public static int getIdentifier(Context context, String name, String resourceName) {
        int resultId = 0;
        if (name != null) {
            // Resources.getIdentifier returns 0 when no resource of that name and type exists in
            // the context's package.
            resultId = context.getResources().getIdentifier(name, resourceName, context.getPackageName());
        }
        return resultId;
    }


    /**
     * 락커의 string id를 테마패키지의 string id로 변환한다.
     */
    public static int getStringResId(Context context, int id) {
        Context lockerContext = ContextUtils.getLockerContext(context);
        // Without a locker context, the caller's id is returned unchanged.
        if (lockerContext != null) {
            // The entry name links the two packages: a locker string id named "title" becomes the
            // caller's "title" string id, or 0 if the caller has none.
            String name = lockerContext.getResources().getResourceEntryName(id);
            id = getIdentifier(context, name, STRING);
        }
        return id;
    }

    public static int getResId(Context context, int id) {
        Context lockerContext = ContextUtils.getLockerContext(context);
        if (lockerContext != null) {
            String name = lockerContext.getResources().getResourceEntryName(id);
            id = getIdentifier(context, name, ID);
        }
        return id;
    }

    /**
     * xml 색상표현을 Color int 값으로 반환한다.
     */
    public static int getColor(Context context, String color) {
        int colorId = getIdFromAttr(context, color, ResourceTypeName.COLOR);
        // 0 means the text was not a resolvable resource reference, so it is treated as a literal
        // color.
        if (colorId == 0) {
            // A string that is neither a resource reference nor a color format that
            // Color.parseColor accepts makes parseColor throw IllegalArgumentException.
            return Color.parseColor(color);
        }
        return context.getResources().getColor(colorId);
    }

    public static int getDrawable(Context context, String name) {
        return getIdentifier(context, name, DRAWABLE);
    }

    public static int getDrawableResId(Context context, int id) {
        Context lockerContext = ContextUtils.getLockerContext(context);
        if (lockerContext != null) {
            String name = lockerContext.getResources().getResourceEntryName(id);
            id = getIdentifier(context, name, DRAWABLE);
        }
        return id;
    }

    /**
     * resolve layout id
     */
    public static int resolveLayoutIdentifier(Context context, String layoutDefString) {
        // Calls the String overload below, which matches a fixed "@layout/" prefix instead of the
        // "@" rule above.
        String layoutName = parseResourceName(layoutDefString, LAYOUT_DEF);
        return layoutName == null ? 0: getIdentifier(context, layoutName, LAYOUT);
    }

    /**
     * resolve animation id
     */
    public static int resolveAnimIdentifier(Context context, String animDefString) {
        String animResName = parseResourceName(animDefString, ANIM_DEF);
        return animResName == null ? 0: getIdentifier(context, animResName, ANIM);
    }

    private static String parseResourceName(String attributeValue, String typedef) {
        String resourceName = null;
        if (attributeValue != null) {
            int index = attributeValue.indexOf(typedef);
            if (index >= 0) {
                // Cuts the prefix's length from the start, so "@layout/main" gives "main"; a value
                // lacking the prefix gives null and so id 0.
                resourceName = attributeValue.substring(typedef.length());
            }
        }
        return resourceName;
    }

    /**
     * Each constant carries the type string passed to Resources.getIdentifier, the same values as
     * the String constants above.
     */
    public enum ResourceTypeName {
        LAYOUT("layout"),
        ANIM("anim"),
        DRAWABLE("drawable"),
        STRING("string"),
        COLOR("color"),
        ID("id");

        private String typeName;

        ResourceTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * Linear search over the six constants; an unknown or null name returns null, since
         * TextUtils.equals treats null safely.
         */
        public static ResourceTypeName getResourceTypeName(String typeName) {
            for (ResourceTypeName name : ResourceTypeName.values()) {
                if (TextUtils.equals(name.getTypeName(), typeName)) {
                    return name;
                }
            }
            return null;
        }
    }
}
