/** 几何工具 */
final class Geometry {
    /** 两段区间是否真正重叠，只相接不算 */
    static boolean overlaps(int start, int length, int clipStart, int clipLength) {
        // Intervals starting at 0 with length 10 and at 10 with length 5 only touch: 10 < 10
        // fails, so the result is false.
        return start < clipStart + clipLength && clipStart < start + length;
    }
}
