/*
 * Shows a borderless dialog that asks whether to apply the hosting theme app, showing that app's
 * own label and icon. Confirming launches the locker's main screen with an intent restricted to
 * the locker package, passes the host's package name as an extra and finishes the host activity.
 * Declining or pressing Back dismisses the dialog and finishes the activity, and the dialog is
 * also dismissed whenever the fragment pauses.
 */
package com.peldatia.locker.theme.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ApplyThemeDialog extends DialogFragment implements View.OnClickListener {

    private static final String LOCKER_URI_SCHEME = "dodollocker://";
    /**
     * Extra key under which the host app's package name is sent to the locker.
     */
    private static final String KEY_APPLY_THEME_PACKAGE = "theme.package.name";
    public static final String PACKAGE_LOCKER = "com.peldatia.locker";

    private Button positiveButton;
    private Button negativeButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TransparentDialog);
        // Outside touches cannot close it, so only the two buttons and Back end the dialog, and
        // each of them also finishes the host activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                //Back 버튼 클릭시
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    getActivity().finish();
                    // Returning true consumes Back, so the dialog's default cancel handling does
                    // not also run.
                    result = true;
                }
                return result;
            }
        });

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent because dialog.setContentView below attaches the view.
        View view = inflater.inflate(R.layout.alert_dialog, null);

        positiveButton = (Button) view.findViewById(R.id.dialog_positive_button);
        positiveButton.setOnClickListener(this);

        negativeButton = (Button) view.findViewById(R.id.dialog_negative_button);
        negativeButton.setOnClickListener(this);

        // The info belongs to the app hosting this fragment, so the title and icon describe the
        // theme package the dialog ships in.
        ApplicationInfo applicationInfo = getActivity().getApplicationInfo();

        TextView themeTitle = (TextView) view.findViewById(R.id.theme_title);
        themeTitle.setText(applicationInfo.loadLabel(getActivity().getPackageManager()));

        ImageView themeIcon = (ImageView) view.findViewById(R.id.theme_icon_launcher);
        themeIcon.setImageDrawable(applicationInfo.loadIcon(getActivity().getPackageManager()));

        dialog.setContentView(view);

        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();

        //Dialog가 dismiss되지 못한 경우, dismissAllowingStateLoss을 한다.
        dismissAllowingStateLoss();
    }


    @Override
    public void onClick(View view) {
        if(view == positiveButton){
            Intent intent = new Intent(Intent.ACTION_MAIN, Uri.parse(LOCKER_URI_SCHEME));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(PACKAGE_LOCKER);
            // The three flags are distinct single bits, so adding them gives the same value as a
            // bitwise OR.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK +
                            Intent.FLAG_ACTIVITY_SINGLE_TOP +
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
            );
            intent.putExtra(KEY_APPLY_THEME_PACKAGE, getActivity().getPackageName());
            startActivity(intent);
            // The host activity is finished right after the launch, so it does not stay behind the
            // locker screen.
            getActivity().finish();

        }else if(view == negativeButton){
            dismiss();
            getActivity().finish();
        }
    }
}
