/*
 * Builds a text field and a Done button in code and fills the field from the arguments. Done hands
 * the trimmed text to onDomainsSelected, which by default goes to onDomainSelected.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The e-mail domains a sign-in profile admits ("extra_specified_domains", comma separated), editable
 * unless "extra_domain_edit_lock"; Done hands the text to onDomainsSelected.
 */
public abstract class ZmBaseScheduleDomainListFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        EditText edtDomains = new EditText(inflater.getContext());
        edtDomains.setId(R.id.edtDomains);
        edtDomains.setHint(R.string.zm_schedule_domains_hint);
        // Without arguments the field starts empty and editable.
        if (args != null) {
            edtDomains.setText(args.getString("extra_specified_domains"));
            // A lock only disables typing; Done still hands on the text as it was given.
            edtDomains.setEnabled(!args.getBoolean("extra_domain_edit_lock"));
        }
        Button done = new Button(inflater.getContext());
        done.setId(R.id.btnDone);
        done.setText(R.string.zm_btn_done_43757);
        // Leading and trailing spaces are trimmed, and an empty field is handed on as an empty
        // string.
        done.setOnClickListener(v -> onDomainsSelected(edtDomains.getText().toString().trim()));
        content.addView(edtDomains);
        content.addView(done);
        return content;
    }

    /** The domains typed; the tablet dialog answers them in onDomainSelected. */
    protected void onDomainsSelected(String specifiedDomains) {
        onDomainSelected(specifiedDomains);
    }

    protected void onDomainSelected(@Nullable String selectedDomains) {
    }
}
