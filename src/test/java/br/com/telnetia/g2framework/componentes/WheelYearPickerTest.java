/*
 * Drives a WheelYearPicker under Robolectric with synthetic touch events. The picker is set to
 * 2000 with five visible rows, laid out by hand at 300 px wide, and its year wheel is dragged up
 * by one row. The test then expects getYear to be 2001 and the IDateChangedListener to have been
 * called once, with 2000 and 2001.
 */
package br.com.telnetia.g2framework.componentes;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import br.com.telnetia.g2framework.R;
import br.com.telnetia.g2framework.wheel.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelYearPickerTest {

    @Test
    public void guardaEInformaOAnoEscolhido() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelYearPicker picker = new WheelYearPicker(activity);
        picker.setYear(2000);
        picker.setVisibleItems(5);
        activity.setContentView(picker);
        // Measuring and laying out by hand gives the wheel a real height; left unlaid, getHeight
        // would be 0, and so would the drag.
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        picker.layout(0, 0, picker.getMeasuredWidth(), picker.getMeasuredHeight());

        final List<int[]> mudancas = new ArrayList<int[]>();
        // The listener is registered after setYear(2000), so that call is not recorded and the one
        // expected entry comes from the drag.
        picker.addDateChangedListener(new WheelYearPicker.IDateChangedListener() {
            @Override
            public void onChanged(WheelYearPicker wheel, int oldYear, int newYear) {
                mudancas.add(new int[]{oldYear, newYear});
            }
        });
        assertEquals(2000, picker.getYear());

        // Dragging the wheel up by one item height brings the next year to the middle.
        WheelView wheel = (WheelView) picker.findViewById(R.id.wheelYear);
        // One row is a fifth of the wheel, matching setVisibleItems(5); a 250 px wheel, for
        // example, gives 50 px rows.
        int alturaItem = wheel.getHeight() / 5;
        assertTrue(alturaItem > 0);
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All events share down time t and are 50 ms apart, and UP lands where the last MOVE
        // ended.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y - alturaItem / 2f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, y - alturaItem, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, y - alturaItem, 0));

        assertEquals(2001, picker.getYear());
        // The listeners get the old and the new year.
        assertEquals(1, mudancas.size());
        assertEquals(2000, mudancas.get(0)[0]);
        assertEquals(2001, mudancas.get(0)[1]);
    }
}
