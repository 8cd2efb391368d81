/*
 * Maps navigation commands from an immersive container onto one runtime fragment: back goes to the
 * fragment, close removes it from its host activity, and minimize or maximize pause or resume it
 * only while the immerse switch is off.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.lightapp.runtime.fragment.BaseRuntimeFragmentV4;
import com.alibaba.lightapp.runtime.immerse.IImmerseNavController;

public final class FragmentNavController implements IImmerseNavController {

	private BaseRuntimeFragmentV4 fragment;
	private Context context;

	public FragmentNavController(BaseRuntimeFragmentV4 fragment,
	                             Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public void doBack() {
		this.fragment.goBack();
	}

	@Override
	public void doClose() {
		// The cast requires a FragmentActivity; a plain Activity fails at the cast, and that
		// failure is swallowed, so close does nothing.
		if (context instanceof Activity) {
			try {
				FragmentTransaction ft = ((FragmentActivity) context)
						.getSupportFragmentManager()
						.beginTransaction();
				ft.remove(this.fragment);
				// commitAllowingStateLoss lets the removal go through even after the activity has
				// saved its state.
				ft.commitAllowingStateLoss();
			} catch (Throwable e) {
				// pass
			}
		}
	}

	@Override
	public void doMinimize() {
		if (!DingFeatureSwitch.isImmerseEnabled()) {
			fragment.onPause();
		}
	}

	@Override
	public void doMaximize() {
		if (!DingFeatureSwitch.isImmerseEnabled()) {
			fragment.onResume();
		}
	}
}
