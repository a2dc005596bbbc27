/*
 * Scales dp by the screen density and rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5,
 * cast to 5.
 */
package app.cleaner;

public class DensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * App.getInstance().getResources().getDisplayMetrics().density + 0.5F);
    }
}
