package lib_com.pelmetec.libsem;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

/**
 * Activity that shows the subclass's layout with an ad banner. With OVERLAY the banner is laid
 * over the bottom of the layout, hidden until showBanner().
 */
public abstract class BaseActivity extends Activity {

	public enum LayoutType { OVERLAY }

	public abstract int interfaceLayoutId();
	public abstract LayoutType interfaceLayoutType();
	public abstract String interfaceAdUnitId();

	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout root = new FrameLayout(this);
		// Inflating into root makes the layout root's first child, so the banner added after it is
		// drawn on top and is child 1.
		getLayoutInflater().inflate(interfaceLayoutId(), root);
		adView = new AdView(this);
		adView.setAdUnitId(interfaceAdUnitId());
		// The banner stays hidden until showBanner() is called.
		adView.setVisibility(View.GONE);
		// Only OVERLAY puts the banner in the view tree. Any other type would leave showBanner()
		// with nothing visible to change.
		if (interfaceLayoutType() == LayoutType.OVERLAY)
			root.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);
	}

	/**
	 * This needs onCreate to have run first; before that, adView is null.
	 */
	public void showBanner() {
		adView.setVisibility(View.VISIBLE);
	}

	public void hideBanner() {
		adView.setVisibility(View.GONE);
	}
}
