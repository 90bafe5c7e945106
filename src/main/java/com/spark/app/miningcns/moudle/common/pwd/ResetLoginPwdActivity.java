/*
 * Hosts two password-reset forms, one by email and one by phone, in R.id.fl_content, and lets a
 * toolbar menu item toggle between them. initView creates both fragments once and shows the phone
 * form first. initData sets the back arrow to finish the activity and installs a one-item menu
 * that always offers the form not currently shown. switchFragment keeps currentFragment so the
 * previous form is hidden rather than removed, which keeps each form's entered text across
 * toggles. Both fragments must exist before a menu click reaches switchFragment.
 */
package com.spark.app.miningcns.moudle.common.pwd;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.base.BaseFragment;

public class ResetLoginPwdActivity extends BaseActivity {

    private BaseFragment currentFragment = null;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    ResetByEmailFragment emailFragment;
    ResetByPhoneFragment phoneFragment;

    /**
     * The first time a fragment is shown, it is added with its simple class name as tag and the
     * current one is hidden. Afterwards it is only shown again. currentFragment is updated before
     * commit, so the next call hides the right form.
     */
    private void switchFragment(final BaseFragment fragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (!fragment.isAdded()) {

            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            transaction.add(R.id.fl_content, fragment, fragment.getClass().getSimpleName());

            // A freshly added fragment gets no onHiddenChanged call from the framework, so this
            // one is made after commit. Fragments then see the same "now visible" signal on the
            // first display as on later show calls.
            transaction.runOnCommit(new Runnable() {
                @Override
                public void run() {
                    fragment.onHiddenChanged(false);
                }
            });

        } else {

            // The target was added and made current by an earlier call, so currentFragment is set
            // here, and this swaps the visible form without recreating it.
            transaction.hide(currentFragment).show(fragment);
        }

        currentFragment = fragment;
        transaction.commit();
    }

    @Override
    protected void initData() {
        toolbar.setNavigationIcon(R.mipmap.ic_go_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The phone form is shown first, so the title names it and the menu offers the email
        // option.
        toolbar.inflateMenu(R.menu.email_confirm);
        toolbar.setTitle(getString(R.string.phone_confirm));

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Clearing before inflating the other menu keeps exactly one toggle item. Without
                // it, each click would stack another menu's items.
                toolbar.getMenu().clear();

                switch (item.getItemId()) {

                    case R.id.action_email_confirm:

                        switchFragment(emailFragment);
                        toolbar.setTitle(getString(R.string.email_confirm));
                        toolbar.inflateMenu(R.menu.phone_confirm);
                        break;

                    case R.id.action_phone_confirm:
                        switchFragment(phoneFragment);

                        toolbar.setTitle(getString(R.string.phone_confirm));
                        toolbar.inflateMenu(R.menu.email_confirm);
                        break;

                }
                return false;
            }
        });


    }

    @Override
    protected void initView() {

        // Both forms are built once here and reused on every toggle. Showing the phone form
        // matches the title and menu that initData sets.
        emailFragment = new ResetByEmailFragment();
        phoneFragment = new ResetByPhoneFragment();
        switchFragment(phoneFragment);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_login_pwd;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
