/*
 * Shows a list of legal documents and passes a tapped one to the hosting activity to open.
 * newInstance supplies the layout through arguments, bindViews looks up the list view, and
 * onViewCreated then tracks the screen, sets the title and fills the list from
 * LegalDocument.getExistingDocuments. Taps go through openDocument.
 */
package app.auth.webview;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.legal.activity.LegalInformationActivity;
import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.common.analytics.Analytics;
import app.legal.adapter.LegalAdapter;
import app.legal.model.LegalDocument;

public class LegalInformationFragment extends BaseFragment {


    private static final String TAG = "LegalInformationFragment";

    private RecyclerView documentList;

    /**
     * Creates LegalInformationFragment instance.
     *
     * @return Instance of the LegalInformationFragment fragment
     */
    public static LegalInformationFragment newInstance() {
        Bundle args = new Bundle();

        // The layout resource reaches the fragment only through this argument key.
        args.putInt("layoutIdArg", R.layout.legal_f_info);

        LegalInformationFragment fragment = new LegalInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes the document's title resource and URL to the host. The cast requires the fragment to
     * be hosted by a LegalInformationActivity and fails with a ClassCastException otherwise.
     */
    private void openDocument(LegalDocument document) {
        ((LegalInformationActivity) getActivity()).openInfoScreen(document.nameRes, document.documentUrl);
    }

    @Override
    protected void bindViews(View rootView) {
        this.documentList = (RecyclerView) findView(R.id.legal_documentList);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.common.legal");
        getActivity().setTitle(R.string.legal_information);
        // documentList must already be assigned by bindViews here. The list is rebuilt on each
        // view creation and is empty when no document URL is set.
        documentList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The method reference routes each row tap back to this fragment's openDocument.
        documentList.setAdapter(new LegalAdapter(LegalDocument.getExistingDocuments(), this::openDocument));
    }

    @Override
    protected String getScreenName() {
        return "LegalInformationFragment";
    }

}
