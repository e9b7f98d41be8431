/*
 * Domain-list screen hosted by SimpleActivity. It receives the current domains, an edit-lock flag
 * and the user id as arguments, and returns the chosen domains as a RESULT_OK Intent.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

public class ScheduleDomainListFragment extends ZmBaseScheduleDomainListFragment {

  public static void showDomainList(Fragment fragment,
                                    int requestCode, String specifiedDomains,
                                    boolean domainEditLock, String userId) {
    // A null caller means there is no result target, so nothing is opened.
    if (fragment == null) {
      return;
    }
    Bundle args = new Bundle();
    args.putString("extra_specified_domains", specifiedDomains);
    args.putBoolean("extra_domain_edit_lock", domainEditLock);
    args.putString("arg_user_id", userId);
    SimpleActivity.show(fragment, ScheduleDomainListFragment.class.getName(),
        args, requestCode, false);
  }

  @Override
  protected void onDomainsSelected(String specifiedDomains) {
    Activity activity = getActivity();
    if (activity == null) {
      return;
    }
    Intent intent = new Intent();
    intent.putExtra("extra_specified_domains", specifiedDomains);
    activity.setResult(Activity.RESULT_OK, intent);
  }
}
