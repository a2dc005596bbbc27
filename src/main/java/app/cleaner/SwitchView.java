package app.cleaner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.Checkable;

/**
 * An on/off switch: a track with a knob at the left (off) or right (on). A tap only calls its
 * click listener, which decides the new state.
 */
public class SwitchView extends View implements Checkable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    public SwitchView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(DensityUtils.dp2px(48F), DensityUtils.dp2px(28F));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2F;
        paint.setColor(checked ? Color.rgb(46, 125, 50) : Color.rgb(189, 189, 189));
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(checked ? getWidth() - radius : radius, radius, radius - 3, paint);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
