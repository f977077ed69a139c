/*
 * Holds the starting year, the listener and the texts. Each showDialog call builds a new
 * WheelYearPicker and AlertDialog from them. The title and button setters return this so they can
 * be chained before showDialog; values set later apply only to the next dialog. identifier is only
 * stored and read back and is never passed to the listener, so a caller with several pickers reads
 * it from the helper.
 */
package br.com.telnetia.carrorama.despesas.imposto.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import br.com.telnetia.carrorama.despesas.imposto.delegates.OnYearSelectedListerner;
import br.com.telnetia.g2framework.componentes.WheelYearPicker;

/**
 * Year picker dialog on the library's WheelYearPicker. It opens on the given year (the callers keep it
 * inside the wheel's 1900-2050 range) and hands the chosen year to the listener on the positive button.
 */
public class YearDialogHelper {

	private Context context;
	private OnYearSelectedListerner listener;
	private int year;
	private int identifier;
	/**
	 * Null until setPickerTitle is called.
	 */
	private String pickerTitle;
	private String positiveText = "OK";
	private String negativeText = "CANCELAR";

	public YearDialogHelper(Context context, OnYearSelectedListerner listener, int year) {
		this.context = context;
		this.listener = listener;
		this.year = year;
	}

	public int getIdentifier() {
		return identifier;
	}

	public void setIdentifier(int identifier) {
		this.identifier = identifier;
	}

	public YearDialogHelper setPickerTitle(String pickerTitle) {
		this.pickerTitle = pickerTitle;
		return this;
	}

	public YearDialogHelper setPositiveText(String positiveText) {
		this.positiveText = positiveText;
		return this;
	}

	public YearDialogHelper setNegativeText(String negativeText) {
		this.negativeText = negativeText;
		return this;
	}

	public void showDialog() {
		final WheelYearPicker picker = new WheelYearPicker(context);
		picker.setYear(year);
		picker.setVisibleItems(5);

		new AlertDialog.Builder(context)
				.setTitle(pickerTitle)
				.setView(picker)
				.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The year is read from the wheel when OK is pressed. The year field
						// itself is never updated, so reopening the same helper starts from the
						// same year again.
						listener.onYearSelected(picker.getYear());
					}
				})
				.setNegativeButton(negativeText, null)
				.show();
	}
}
