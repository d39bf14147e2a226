package cn.seltenix.app.ui;

/**
 * What follows the chapter that just finished playing (the key of the course player's
 * next-chapter map).
 */
public class CoursePlayType {

	/** Course bought: the next chapter plays. */
	public static final int NEXT = 1;

	/** Course not bought: the next trial chapter (or, failing one, the next chapter). */
	public static final int NEXT_TRY = 2;

	/** Last chapter finished, course bought. */
	public static final int END_BOUGHT = 3;

	/** Last chapter finished, course not bought. */
	public static final int END_NOT_BOUGHT = 4;
}
