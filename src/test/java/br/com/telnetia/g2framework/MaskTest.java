/*
 * Checks under Robolectric that an EditText watched by Mask.putMask shows eleven set digits in the
 * ###.###.###-## pattern and keeps that text when a twelfth is appended. It then checks that
 * Mask.pushMask gives back the bare digits and that DataTools.isCPF accepts them but rejects two
 * other numbers.
 */
package br.com.telnetia.g2framework;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaskTest {

    /** As the driver screen does: the CPF field masked while typed, saved and checked unmasked. */
    @Test
    public void cpfMascaradoEDesmascarado() {
        EditText etCpf = new EditText(RuntimeEnvironment.getApplication());
        etCpf.addTextChangedListener(Mask.putMask("###.###.###-##", etCpf));

        etCpf.setText("52998224725");
        assertEquals("529.982.247-25", etCpf.getText().toString());

        etCpf.append("9");
        assertEquals("529.982.247-25", etCpf.getText().toString());

        String cpf = Mask.pushMask(etCpf.getText().toString());
        assertEquals("52998224725", cpf);
        assertTrue(DataTools.isCPF(cpf));
        assertFalse(DataTools.isCPF("52998224724"));
        // Eleven ones pass both check-digit sums (540 and 650 each leave 1 mod 11), so the test
        // expects isCPF to refuse repeated digits on another ground.
        assertFalse(DataTools.isCPF("11111111111"));
    }
}
