package com.peldatia.locker.util;

import com.peldatia.locker.widget.security.PatternView;

import java.util.ArrayList;
import java.util.List;

public class PatternUtils {

    /**
     * Pattern 값을 변환 해 준다
     *
     * <pre>
     *     LockerPatternView는 3X3 패턴을 가지고 있다.
     *     따라서, 1~9까지의 패턴 값을 가지고 있다.
     *     즉, LockerPatternView의 좌측 측면을 기준으로 가로 4 X 세로 3 으로 화면을 나누고
     *     상단 좌측부터 라인하위 라인까지 1 ~ 9 까지 위치를 나타낸다.
     *
     *     LockerPatternView
     *
     *      +---+---+---+---+
     *      | 1 | 2 | 3 |   |
     *      +---+---+---+---+
     *      | 4 | 5 | 6 |   |
     *      +---+---+---+---+
     *      | 7 | 8 | 9 |   |
     *      +---+---+---+---+
     *
     * </pre>
     * <p/>
     * <pre>
     * Cell의 변환법은 아래와 같다.
     * 1  = Cell(0,0)
     * 2  = Cell(0,1)
     * 3  = Cell(0,2)
     * 4  = Cell(1,0)
     * 5  = Cell(1,1)
     * 6  = Cell(1,2)
     * 7  = Cell(2,0)
     * 8  = Cell(2,1)
     * 9  = Cell(2,2)
     * </pre>
     *
     * @param patterns Pattern에 대한 pattern value.
     * @return 파라미터로 들어온 패턴에 대한 1~9까지의 값.
     */
    public static String patternToString(List<PatternView.Cell> patterns) {
        if (patterns == null) {
            return "";
        }
        final int patternSize = patterns.size();

        StringBuilder res = new StringBuilder(patternSize);
        for (PatternView.Cell p : patterns) {
            res.append((p.getRow() * PatternView.PATTERN_COL_COUNT + p.getColumn() + 1));
        }
        return res.toString();
    }

    /**
     * Pattern 값을 변환 해 준다
     *
     * <pre>
     *     LockerPatternView는 3X3 패턴을 가지고 있다.
     *     따라서, 1~9까지의 패턴 값을 가지고 있다.
     *     즉, LockerPatternView의 좌측 측면을 기준으로 가로 4 X 세로 3 으로 화면을 나누고
     *     상단 값부터 하위 라인 까지 1 ~ 9 까지 위치를 나타낸다.
     *
     *     LockerPatternView
     *
     *      +---+---+---+---+
     *      | 1 | 2 | 3 |   |
     *      +---+---+---+---+
     *      | 4 | 5 | 6 |   |
     *      +---+---+---+---+
     *      | 7 | 8 | 9 |   |
     *      +---+---+---+---+
     *
     * </pre>
     * <p/>
     * <pre>
     * Cell의 변환법은 아래와 같다.
     * 1  = Cell(0,0)
     * 2  = Cell(0,1)
     * 3  = Cell(0,2)
     * 4  = Cell(1,0)
     * 5  = Cell(1,1)
     * 6  = Cell(1,2)
     * 7  = Cell(2,0)
     * 8  = Cell(2,1)
     * 9  = Cell(2,2)
     * </pre>
     * <p/>
     *
     * @param stringPattern 1~9까지의 값.
     * @return List<Cell> 패턴 값으로 된 Cell의 List
     */
    public static List<PatternView.Cell> stringToPattern(String stringPattern) {
        ArrayList<PatternView.Cell> res = new ArrayList<PatternView.Cell>();

        String[] array = stringPattern.split("");
        for (String tmp : array) {
            if (!tmp.isEmpty()) {
                int p = Integer.parseInt(tmp);
                p = p - 1;
                res.add(PatternView.Cell.of(p / PatternView.PATTERN_ROW_COUNT, p % PatternView.PATTERN_COL_COUNT));
            }
        }

        return res;
    }

}
