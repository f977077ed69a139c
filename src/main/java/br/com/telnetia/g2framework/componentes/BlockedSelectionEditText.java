/*
 * An EditText whose cursor is pinned near the end of its text and which offers masks for money,
 * volume and percentages. Each mask registers a TextWatcher that removes itself on every change.
 * It then strips symbols and separators, reparses the digits and writes back the formatted value
 * with its prefix or suffix. Finally it re-registers itself, so its own setText does not re-enter
 * it. Numbers use the locale DateTools returns for "pt_BR".
 */
package br.com.telnetia.g2framework.componentes;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import br.com.telnetia.g2framework.DateTools;

import java.text.NumberFormat;

public class BlockedSelectionEditText extends EditText {

	/**
	 * Number of trailing characters the cursor must stay in front of; 0 keeps it at the very end.
	 */
	private int mSelectedException = 0;
	
    public void setNumeroDaSelecaoRecuada(int pExceptionNumber){
    	this.mSelectedException = pExceptionNumber;
    }

	public BlockedSelectionEditText(Context context) {
		super(context);
	}

	public BlockedSelectionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlockedSelectionEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		// Every cursor move or selection collapses to length minus the offset, never below 0. With
		// "12,50 %" (7 chars) and an offset of 2 the cursor lands at 5, just before " %". This
		// also overrides the setSelection calls the masks make.
		setSelection(Math.max(0, length() - mSelectedException));
	}
	
	/**
	 * Treats all digits as cents. "R$ 12,345" is stripped of R, $, dots and commas to " 12345",
	 * parsed and divided by 100, then shown as "R$ 123,45".
	 */
	public void setMonetaryMaskTypeOne(){
		this.addTextChangedListener(new TextWatcher() {
		    EditText mEditText = BlockedSelectionEditText.this;
		    NumberFormat mNF = NumberFormat.getInstance(DateTools.searchLocaleByString("pt_BR"));
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		        mEditText.removeTextChangedListener(this);
		        String replaced = s.toString();
		        boolean temRS=false;
		        if (replaced.indexOf("R$")>=0 || replaced.indexOf(",")>=0 || replaced.indexOf(".")>=0 )
		            temRS=true;
		        if (temRS){
		            replaced = replaced.replaceAll("[R$]", "").replaceAll("[.]", "").replaceAll("[,]", "");
		        }
		        mNF.setMinimumFractionDigits(2);
		        mNF.setMaximumFractionDigits(2);
		        try {
		            double doublevalue = Double.parseDouble(replaced) / 100.00;
		            replaced = mNF.format(doublevalue);
		            mEditText.setText("R$ "+replaced);
		            mEditText.setSelection(replaced.length());
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		        mEditText.addTextChangedListener(this);
		    }
		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		    @Override
		    public void afterTextChanged(Editable s) {}
		});	
	}
	
	/**
	 * Works like the first monetary mask but with three decimals: the digits 12345 become 12,345,
	 * shown as "R$ 12,345".
	 */
	public void setMonetaryMaskTypeTwo(){
		this.addTextChangedListener(new TextWatcher() {
		    EditText mEditText = BlockedSelectionEditText.this;
		    NumberFormat mNF = NumberFormat.getInstance(DateTools.searchLocaleByString("pt_BR"));
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		        mEditText.removeTextChangedListener(this);
		        String replaced = s.toString();
		        boolean temRS=false;
		        if (replaced.indexOf("R$")>=0 || replaced.indexOf(",")>=0 || replaced.indexOf(".")>=0 )
		            temRS=true;
		        if (temRS){
		            replaced = replaced.replaceAll("[R$]", "").replaceAll("[.]", "").replaceAll("[,]", "");
		        }
		        mNF.setMinimumFractionDigits(3);
		        mNF.setMaximumFractionDigits(3);
		        try {
		            double doublevalue = Double.parseDouble(replaced) / 1000.00;
		            replaced = mNF.format(doublevalue);
		            mEditText.setText("R$ "+replaced);
		            mEditText.setSelection(replaced.length());
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		        mEditText.addTextChangedListener(this);
		    }
		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		    @Override
		    public void afterTextChanged(Editable s) {}
		});	
	}

	/**
	 * Liters with one decimal and a " L" suffix. Typing 3 after "12,5 L" strips to "1253 ", which
	 * divides to 125.3 and shows "125,3 L".
	 */
	public void setVolumeMask(){
		setNumeroDaSelecaoRecuada(2);
		this.addTextChangedListener(new TextWatcher() {
		    EditText mEditText = BlockedSelectionEditText.this;
		    NumberFormat mNF = NumberFormat.getCurrencyInstance(DateTools.searchLocaleByString("pt_BR"));
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		        mEditText.removeTextChangedListener(this);
		        String replaced = s.toString();
		        boolean temRS=false;
		        if (replaced.indexOf("L")>=0 || replaced.indexOf(",")>=0 || replaced.indexOf(".")>=0 )
		            temRS=true;
		        if (temRS){
		            replaced = replaced.replaceAll("[L]", "").replaceAll("[.]", "").replaceAll("[,]", "");
		        }
		        mNF.setMinimumFractionDigits(1);
		        mNF.setMaximumFractionDigits(1);
		        try {
		            double doublevalue = Double.parseDouble(replaced) / 10.00;
		            replaced = mNF.format(doublevalue);
		            // The currency format adds a symbol and a non-breaking space; removing R, $
		            // and U+00A0 leaves only the number.
		            replaced=replaced.replaceAll("[R$]", "").replace("\u00A0", "");
		            mEditText.setText(replaced+" L");
		            mEditText.setSelection(replaced.length());
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		        mEditText.addTextChangedListener(this);
		    }
		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		    @Override
		    public void afterTextChanged(Editable s) {}
		});	
	}

	/**
	 * Percent with two decimals. Typing 0 after "12,50 %" strips to "12500 ", which divides to
	 * 125.0 and shows "125,00 %".
	 */
	public void setPercentageMaskOne(){
		setNumeroDaSelecaoRecuada(2);
		this.addTextChangedListener(new TextWatcher() {
		    EditText mEditText = BlockedSelectionEditText.this;
		    NumberFormat mNF = NumberFormat.getInstance(DateTools.searchLocaleByString("pt_BR"));
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		        mEditText.removeTextChangedListener(this);
		        String replaced = s.toString();
		        boolean temRS=false;
		        if (replaced.indexOf("%")>=0 || replaced.indexOf(",")>=0 || replaced.indexOf(".")>=0 )
		            temRS=true;
		        if (temRS){
		            replaced = replaced.replaceAll("[%]", "").replaceAll("[.]", "").replaceAll("[,]", "");
		        } 
		        mNF.setMinimumFractionDigits(2);
		        mNF.setMaximumFractionDigits(2);
		        try {
		            double doublevalue = Double.parseDouble(replaced) / 100.00;;
		            replaced = mNF.format(doublevalue);
		            replaced=replaced.replaceAll("[R$]", "");
		            mEditText.setText(replaced+" %");
		            mEditText.setSelection(replaced.length());
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		        mEditText.addTextChangedListener(this);
		    }
		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		    @Override
		    public void afterTextChanged(Editable s) {}
		});	
	}

	/**
	 * Whole-number percent of at most two digits, padded to two. Typing 3 into "05 %" gives "053
	 * %", and dropping the leading 0 leaves "53 %".
	 */
	public void setPercentageMaskTwo(){
		setNumeroDaSelecaoRecuada(2);
		this.addTextChangedListener(new TextWatcher() {
		    EditText mEditText = BlockedSelectionEditText.this;
		    NumberFormat mNF = NumberFormat.getInstance(DateTools.searchLocaleByString("pt_BR"));
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		        mEditText.removeTextChangedListener(this);
		        String replaced = s.toString();
		        
		        if (replaced.length()>4){
		        	if (replaced.charAt(0)=='0'){
		        		replaced=replaced.substring(1);
		        	}
		        }

		        // A third significant digit is refused. "537 %" keeps only "53" and returns early,
		        // re-registering the watcher without moving the cursor.
		        if (replaced.length()>4 && replaced.charAt(0)!='0'){
		        	replaced=replaced.substring(0, 2);
		        	mEditText.setText(replaced+" %");
		        	mEditText.addTextChangedListener(this);
			        return;
		        }

		        boolean temRS=false;
		        if (replaced.indexOf("%")>=0){
		            temRS=true;
		        } 
	            if (temRS){
		            // Spaces are removed too, because Integer.parseInt, unlike Double.parseDouble,
		            // rejects surrounding whitespace. Deleting back to "5 %" reparses as 5 and
		            // shows "05 %".
		            replaced = replaced.replaceAll("[%]", "").replaceAll(" ", "");
		        }
	            try {
	            int nCast=Integer.parseInt(replaced);
	            // pad single digits to two characters
	            if (nCast<10)
	            	replaced="0"+nCast;
	            else
	            	replaced=String.valueOf(nCast);
		        mEditText.setText(replaced+" %");
		        mEditText.setSelection(replaced.length());
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
		        
		        mEditText.addTextChangedListener(this);
		    }
		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		    @Override
		    public void afterTextChanged(Editable s) {}
		});	
	}

}
