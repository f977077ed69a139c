/*
 * Builds a licence-plate style selector from three letter wheels and four digit wheels, all
 * inflated from one layout. Typed getters and setters are exposed for each position. init gives
 * every wheel its adapter, starting index, visible row count and a change callback. Each callback
 * funnels into raisePlateChangedEvent, which hands fourteen values to every registered
 * IDateChangedListener. Digit wheels map an index straight to a digit through DigitCustomAdapter,
 * and letter wheels map an index to a letter of the alphabet through LetterCustomAdapter, so index
 * 0 is 'A' and index 25 is 'Z'. Both constructors run init, so the wheel fields are set before any
 * public accessor can be reached.
 */
package br.com.telnetia.g2framework.componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import br.com.telnetia.g2framework.R;
import br.com.telnetia.g2framework.wheel.OnWheelChangedListener;
import br.com.telnetia.g2framework.wheel.WheelView;
import br.com.telnetia.g2framework.wheel.adapters.ArrayWheelAdapter;
import br.com.telnetia.g2framework.wheel.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public class WheelCarPlatePicker extends LinearLayout {
    /**
     * init applies this row count to all seven wheels.
     */
    public final static int DEFAULT_VISIBLE_ITEMS = 7;
    /**
     * Source of the letter wheels' items. A letter's position here is its wheel index, which
     * setLetter1 to setLetter3 rely on when they subtract 65, the code of 'A'.
     */
    private static char[] itemsLetter = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private WheelView wheelNumber1;
    private WheelView wheelNumber2;
    private WheelView wheelNumber3;
    private WheelView wheelNumber4;
    private WheelView wheelLetter1;
    private WheelView wheelLetter2;
    private WheelView wheelLetter3;
    /**
     * Gate checked by the three letter callbacks; while it is true they raise no event. init sets
     * it to false.
     */
    private boolean plateChangeListenerDisabled;

    /**
     * Registered listeners in order of registration; addDateChangedListener keeps null and
     * duplicate entries out of it.
     */
    private final List<IDateChangedListener> dateChangedListeners = new ArrayList<IDateChangedListener>();

    /**
     * Callback for plate changes: after the source picker come the old and new values for the
     * three letters, then the old and new values for the four digits, fourteen ints in all.
     */
    public static interface IDateChangedListener {
        public void onChanged(WheelCarPlatePicker wheel,
                              int oldLetter1,
                              int oldLetter2,
                              int oldLetter3,
                              int newLetter1,
                              int newLetter2,
                              int newLetter3,
                              int oldDigit1,
                              int oldDigit2,
                              int oldDigit3,
                              int oldDigit4,
                              int newDigit1,
                              int newDigit2,
                              int newDigit3,
                              int newDigit4);
    }

    /**
     * Both constructors inflate the layout and wire the wheels through init, so the picker is
     * ready whether it is created in code or from XML.
     */
    public WheelCarPlatePicker(Context context) {
        super(context);
        init(context);
    }

    public WheelCarPlatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * A null listener throws IllegalArgumentException. Registering the same listener twice fails
     * the junit Assert with an AssertionFailedError before anything is added.
     */
    public void addDateChangedListener(IDateChangedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        Assert.assertTrue(!dateChangedListeners.contains(listener));

        dateChangedListeners.add(listener);
    }

    /**
     * A null listener throws IllegalArgumentException. Removing a listener that was never added
     * fails the Assert, so each remove must follow a matching add.
     */
    public void removeDateChangedListener(IDateChangedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        Assert.assertTrue(dateChangedListeners.contains(listener));

        dateChangedListeners.remove(listener);
    }

    /**
     * The parameters arrive letters first, then digits, in the same order as
     * IDateChangedListener.onChanged.
     */
    private void raisePlateChangedEvent(
            int oldLetter1,
            int oldLetter2,
            int oldLetter3,
            int newLetter1,
            int newLetter2,
            int newLetter3,
            int oldDigit1,
            int oldDigit2,
            int oldDigit3,
            int oldDigit4,
            int newDigit1,
            int newDigit2,
            int newDigit3,
            int newDigit4) {
        // Dispatch runs over a snapshot of the list, so a listener that adds or removes listeners
        // inside onChanged does not disturb the loop or cause a ConcurrentModificationException.
        // With no listeners, nothing is copied.
        if (!dateChangedListeners.isEmpty()) {
            // listeners receive the letter values first, then the digits
            for (IDateChangedListener listener : new ArrayList<IDateChangedListener>(dateChangedListeners)) {
                listener.onChanged(
                        this,
                        oldLetter1,
                        oldLetter2,
                        oldLetter3,
                        newLetter1,
                        newLetter2,
                        newLetter3,
                        oldDigit1,
                        oldDigit2,
                        oldDigit3,
                        oldDigit4,
                        newDigit1,
                        newDigit2,
                        newDigit3,
                        newDigit4);
            }
        }
    }

    /**
     * The digit getters return the wheel index, which equals the digit shown because
     * DigitCustomAdapter with interval 1 maps indices 0 to 9 to the text 0 to 9.
     */
    public int getNumber1() {
        return wheelNumber1.getCurrentItem();
    }

    public int getNumber2() {
        return wheelNumber2.getCurrentItem();
    }

    public int getNumber3() {
        return wheelNumber3.getCurrentItem();
    }

    public int getNumber4() {
        return wheelNumber4.getCurrentItem();
    }

    /**
     * The digit setters accept 0 to 9 only, the ten items the adapter provides. A value such as 10
     * or -1 throws IllegalArgumentException before the wheel moves.
     */
    public void setNumber1(int hour) {
        if (hour < 0 || hour > 9) {
            throw new IllegalArgumentException("hour should be between 0 and 9");
        }
        wheelNumber1.setCurrentItem(hour);
    }

    public void setNumber2(int hour) {
        if (hour < 0 || hour > 9) {
            throw new IllegalArgumentException("hour should be between 0 and 9");
        }
        wheelNumber2.setCurrentItem(hour);
    }

    public void setNumber3(int hour) {
        if (hour < 0 || hour > 9) {
            throw new IllegalArgumentException("hour should be between 0 and 9");
        }
        wheelNumber3.setCurrentItem(hour);
    }

    public void setNumber4(int hour) {
        if (hour < 0 || hour > 9) {
            throw new IllegalArgumentException("hour should be between 0 and 9");
        }
        wheelNumber4.setCurrentItem(hour);
    }

    /**
     * The letter getters take the text the adapter shows at the current index and return its first
     * character, so index 2 yields 'C'. The cast requires the wheel's adapter to remain an
     * ArrayWheelAdapter, which LetterCustomAdapter is.
     */
    public char getLetter1() {
        return ((ArrayWheelAdapter) wheelLetter1.getViewAdapter()).getItemText(wheelLetter1.getCurrentItem()).charAt(0);
    }

    public char getLetter2() {
        return ((ArrayWheelAdapter) wheelLetter2.getViewAdapter()).getItemText(wheelLetter2.getCurrentItem()).charAt(0);
    }

    public char getLetter3() {
        return ((ArrayWheelAdapter) wheelLetter3.getViewAdapter()).getItemText(wheelLetter3.getCurrentItem()).charAt(0);
    }

    /**
     * Converts the letter to a wheel index by subtracting 65, the code of 'A': 'C' is 67, which
     * gives index 2. No range check is made here, so the caller must pass an uppercase letter from
     * A to Z.
     */
    public void setLetter1(char letra) {
        final int codigo = (int) (letra) - 65;
        wheelLetter1.setCurrentItem(codigo);
    }

    public void setLetter2(char letra) {
        final int codigo = (int) (letra) - 65;
        wheelLetter2.setCurrentItem(codigo);
    }

    public void setLetter3(char letra) {
        final int codigo = (int) (letra) - 65;
        wheelLetter3.setCurrentItem(codigo);
    }

    /**
     * Reports the row count of the first letter wheel as the picker's value.
     */
    public int getVisibleItems() {
        return wheelLetter1.getVisibleItems();
    }

    /**
     * Applies the count to the first digit wheel and the first letter wheel, then asks for a new
     * layout pass so the changed heights take effect.
     */
    public void setVisibleItems(int count) {
        wheelNumber1.setVisibleItems(count);
        wheelLetter1.setVisibleItems(count);
        requestLayout();
    }

    /**
     * Inflates wheel_platepicker into this view with attachToRoot true, so findViewById can reach
     * the seven wheels among its children. Each wheel then gets a tag, an adapter, index 0,
     * DEFAULT_VISIBLE_ITEMS rows and a change callback. The callback is attached after
     * setCurrentItem(0), so that initial positioning cannot reach it.
     */
    private void init(Context ctx) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.wheel_platepicker, this, true);

        plateChangeListenerDisabled = false;

        wheelNumber1 = (WheelView) findViewById(R.id.wheelDigit1);
        wheelNumber1.setTag("wheelDigit1");
        wheelNumber1.setViewAdapter(new DigitCustomAdapter(ctx, 1));
        wheelNumber1.setCurrentItem(0);
        wheelNumber1.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        // Puts this wheel's old and new indices, each plus one, into the oldDigit1 and newDigit1
        // slots; every other slot carries the current first digit from getNumber1().
        wheelNumber1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                final int digit1 = oldValue + 1;
                final int digit2 = newValue + 1;
                final int digit3 = getNumber1();
                raisePlateChangedEvent(digit3, digit3, digit3, digit3, digit3, digit3, digit1, digit3,
                        digit3, digit3, digit2, digit3, digit3, digit3);
            }
        });

        wheelNumber2 = (WheelView) findViewById(R.id.wheelDigit2);
        wheelNumber2.setTag("wheelDigit2");
        wheelNumber2.setViewAdapter(new DigitCustomAdapter(ctx, 1));
        wheelNumber2.setCurrentItem(0);
        wheelNumber2.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        // Same pattern for the second digit: its shifted indices fill the oldDigit2 and newDigit2
        // slots, and the rest carry getNumber2().
        wheelNumber2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                final int digit1 = oldValue + 1;
                final int digit2 = newValue + 1;
                final int digit3 = getNumber2();
                raisePlateChangedEvent(digit3, digit3, digit3, digit3, digit3, digit3, digit3, digit1,
                        digit3, digit3, digit3, digit2, digit3, digit3);
            }
        });

        wheelNumber3 = (WheelView) findViewById(R.id.wheelDigit3);
        wheelNumber3.setTag("wheelDigit3");
        wheelNumber3.setViewAdapter(new DigitCustomAdapter(ctx, 1));
        wheelNumber3.setCurrentItem(0);
        wheelNumber3.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        // Same pattern for the third digit: its shifted indices fill the oldDigit3 and newDigit3
        // slots, and the rest carry getNumber3().
        wheelNumber3.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                final int digit1 = oldValue + 1;
                final int digit2 = newValue + 1;
                final int digit3 = getNumber3();
                raisePlateChangedEvent(digit3, digit3, digit3, digit3, digit3, digit3, digit3, digit3,
                        digit1, digit3, digit3, digit3, digit2, digit3);
            }
        });

        wheelNumber4 = (WheelView) findViewById(R.id.wheelDigit4);
        wheelNumber4.setTag("wheelDigit4");
        wheelNumber4.setViewAdapter(new DigitCustomAdapter(ctx, 1));
        wheelNumber4.setCurrentItem(0);
        wheelNumber4.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        // Same pattern for the fourth digit: its shifted indices fill the oldDigit4 and newDigit4
        // slots, and the rest carry getNumber4().
        wheelNumber4.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                final int digit1 = oldValue + 1;
                final int digit2 = newValue + 1;
                final int digit3 = getNumber4();
                raisePlateChangedEvent(digit3, digit3, digit3, digit3, digit3, digit3, digit3, digit3,
                        digit3, digit1, digit3, digit3, digit3, digit2);
            }
        });

        // Boxes each char of itemsLetter into a Character list, because LetterCustomAdapter takes
        // a Character array rather than a char array.
        ArrayList<Character> arrayChar = new ArrayList<Character>();
        for (final char item : itemsLetter) {
            final Character c = item;
            arrayChar.add(c);
        }

        // toArray fills the array presized to 26, so letrasMinutos is that same array in A to Z
        // order, and all three letter wheels share it.
        final Character[] itensChar = new Character[arrayChar.size()];
        final Character[] letrasMinutos = arrayChar.toArray(itensChar);
        wheelLetter1 = (WheelView) findViewById(R.id.wheelLetter1);
        wheelLetter1.setTag("wheelLetter1");
        wheelLetter1.setViewAdapter(new LetterCustomAdapter(ctx, letrasMinutos));
        wheelLetter1.setCurrentItem(0);
        wheelLetter1.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        wheelLetter1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // While the gate is false, the moved wheel's indices plus one fill its own old and
                // new letter slots. The other slots take getLetter1(), a char widened to its code,
                // so 'A' arrives as 65.
                if (!plateChangeListenerDisabled) {
                    final int letra1 = oldValue + 1;
                    final int letra2 = newValue + 1;
                    final int letra3 = getLetter1();
                    raisePlateChangedEvent(letra1, letra3, letra3, letra2, letra3, letra3, letra3, letra3,
                            letra3, letra3, letra3, letra3, letra3, letra3);
                }
            }
        });

        wheelLetter2 = (WheelView) findViewById(R.id.wheelLetter2);
        wheelLetter2.setTag("wheelLetter2");
        wheelLetter2.setViewAdapter(new LetterCustomAdapter(ctx, letrasMinutos));
        wheelLetter2.setCurrentItem(0);
        wheelLetter2.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        wheelLetter2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!plateChangeListenerDisabled) {
                    final int letra1 = oldValue + 1;
                    final int letra2 = newValue + 1;
                    final int letra3 = getLetter1();
                    raisePlateChangedEvent(letra3, letra1, letra3, letra3, letra2, letra3, letra3, letra3,
                            letra3, letra3, letra3, letra3, letra3, letra3);
                }
            }
        });

        wheelLetter3 = (WheelView) findViewById(R.id.wheelLetter3);
        wheelLetter3.setTag("wheelLetter3");
        wheelLetter3.setViewAdapter(new LetterCustomAdapter(ctx, letrasMinutos));
        wheelLetter3.setCurrentItem(0);
        wheelLetter3.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        wheelLetter3.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!plateChangeListenerDisabled) {
                    final int letra1 = oldValue + 1;
                    final int letra2 = newValue + 1;
                    final int letra3 = getLetter1();
                    raisePlateChangedEvent(letra3, letra3, letra1, letra3, letra3, letra2, letra3, letra3,
                            letra3, letra3, letra3, letra3, letra3, letra3);
                }
            }
        });
    }

    /**
     * Holds numeric items from 0 to 10 / intervalo - 1, each shown as index times intervalo.
     * Interval 1 gives ten items showing 0 to 9, and interval 2 gives five items showing 0, 2, 4,
     * 6 and 8. Integer division drops remainders, so interval 3 gives indices 0 to 2 showing 0, 3
     * and 6. An interval of 0 throws ArithmeticException.
     */
    public static class DigitCustomAdapter extends NumericWheelAdapter {

        private final int intervalo;

        /**
         * The one-argument form uses interval 1, the same value init passes.
         */
        public DigitCustomAdapter(final Context context) {
            this(context, 1);
        }

        public DigitCustomAdapter(final Context context, final int intervalo) {
            super(context, 0, 10 / intervalo - 1);
            this.intervalo = intervalo;
        }

        /**
         * The text is index times intervalo in decimal; for index 4 and interval 2 it returns 4 *
         * 2 = 8 as "8".
         */
        @Override
        public CharSequence getItemText(int index) {
            final String numero;
            final int numeroInt;

            numeroInt = index * intervalo;
            numero = numeroInt < 0 ? "0" + numeroInt : "" + numeroInt;
            return numero;
        }
    }

    /**
     * getLetter1 to getLetter3 read back the first character of the text this adapter returns for
     * an index.
     */
    public static class LetterCustomAdapter extends ArrayWheelAdapter<Character> {
        public LetterCustomAdapter(Context context, Character[] items) {
            super(context, items);
        }
    }
}
