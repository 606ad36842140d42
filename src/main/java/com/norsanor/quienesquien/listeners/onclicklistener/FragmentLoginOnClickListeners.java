/*
 * Calls FragmentLogin.getUserOrGo on every click, whatever view was tapped, so one instance can
 * serve several views.
 */
package com.norsanor.quienesquien.listeners.onclicklistener;

import android.view.View;

import com.norsanor.quienesquien.ui.fragment.FragmentLogin;

public class FragmentLoginOnClickListeners implements View.OnClickListener {

    private FragmentLogin fragmentLogin;

    public FragmentLoginOnClickListeners(FragmentLogin fragmentLogin) {
        this.fragmentLogin = fragmentLogin;
    }

    @Override
    public void onClick(View view) {
        fragmentLogin.getUserOrGo();
    }
}
