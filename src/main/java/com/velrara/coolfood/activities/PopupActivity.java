/*
 * Shows one of two popups in a single fragment container, chosen by an int "type" extra. Type 1
 * shows an Advert in PopupAdvertFragment, and type 2 shows a CfActivity in
 * PopupActivityShareFragment. The static starters write the type and the Serializable object, and
 * onCreate reads them back. A touch outside the window closes the popup.
 */
package com.velrara.coolfood.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.velrara.coolfood.R;
import com.velrara.coolfood.entities.Advert;
import com.velrara.coolfood.entities.CfActivity;
import com.velrara.coolfood.fragments.BaseFragment;
import com.velrara.coolfood.fragments.PopupActivityShareFragment;
import com.velrara.coolfood.fragments.PopupAdvertFragment;

/**
 * 弹出显示广告或活动分享页面
 */
public class PopupActivity extends BaseActivity {

    /**
     * 0 means no popup was requested; it is also the value when the intent or the extra is
     * missing.
     */
    private int type;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A touch outside the window finishes the activity.
        setFinishOnTouchOutside(true);

        setContentView(R.layout.layout_fragment_container);

        intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
        }

        showPopupFragment();
    }

    private void showPopupFragment() {
        // With type 0 the container stays empty, and no transaction is started.
        if (type != 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            BaseFragment fragment = null;
            switch (type) {
                case 1:
                    // The fragment gets the object saved under the key that matches the starter
                    // for this type.
                    fragment = PopupAdvertFragment.newInstance((Advert) intent.getSerializableExtra("advert"));
                    break;
                case 2:
                    fragment = PopupActivityShareFragment.newInstance((CfActivity) intent.getSerializableExtra("cfActivity"));
                    break;
                default:
                    break;
            }
            ft.replace(R.id.layout_fragment_container, fragment, null);
            ft.commit();
        }
    }

    /**
     * This opens the advert popup, type 1, with the default transition.
     */
    public static void start(Context context, Advert advert) {
        Intent intent = new Intent(context, PopupActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("advert", advert);
        context.startActivity(intent);
    }

    public static void startCfActivity(Context context, CfActivity cfActivity) {
        Intent intent = new Intent(context, PopupActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("cfActivity", cfActivity);
        // The no-animation flag turns off the default transition. The bottom-in and bottom-out
        // animations are applied instead, but only when the caller is an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
        }
    }
}
