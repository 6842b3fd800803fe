package lib_com.pelmetec.libsem;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Dialog with one plain swatch per colour. A tap on a swatch reports its colour to the listener
 * with the listener's request code and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorPickListener {
		void onColorPick(int requestCode, int color);
	}

	int requestCode;
	OnColorPickListener listener;

	public ColorPickerDialog(Context context, int[] colors) {
		super(context);
		LinearLayout row = new LinearLayout(context);
		// Each swatch is 48 dp square in pixels; for example, density 2.0 gives 96 px.
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		// Swatch index follows the array order. An empty array gives an empty dialog.
		for (final int color : colors) {
			View swatch = new View(context);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The listener is read at tap time, so it may be set after construction.
					// Without a listener, a tap only closes the dialog.
					if (listener != null)
						listener.onColorPick(requestCode, color);
					dismiss();
				}
			});
			row.addView(swatch, new LinearLayout.LayoutParams(size, size));
		}
		setContentView(row);
	}

	public void setOnColorPickListener(int requestCode, OnColorPickListener listener) {
		this.requestCode = requestCode;
		this.listener = listener;
	}
}
