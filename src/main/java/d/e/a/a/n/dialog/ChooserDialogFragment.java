/*
 * Shows a list of menu actions in an alert dialog, with an optional hint line. newInstance stores
 * the actions as a JSON string, plus an optional hint string resource. onCreateDialog rebuilds the
 * list, fills the adapter, shows or hides the hint and builds the dialog. A row tap looks up the
 * host order source's click listener and passes it the dialog and the tapped position.
 */
package d.e.a.a.n.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.common.misc.ContactMenuItem;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.yumasoft.ypos.aist.customer.R;

import app.client.mobile.core.common.fragment.BaseDialogFragment;
import app.client.mobile.core.order.adapter.ChooserOptionsAdapter;
import app.order.di.OrderDependencies;

import java.lang.reflect.Type;
import java.util.List;

public class ChooserDialogFragment extends BaseDialogFragment {
    public static final String TAG = "ChooserDialog";
    public static final String ARG_ACTIONS = "actions";
    public static final String ARG_HINT_RES = "hint_res";
    ListView optionsList;
    List<ContactMenuItem> actions;

    /**
     * The listener is fetched on each tap and receives only the position as which. It must index
     * into a list in the same order as the displayed actions.
     */
    private void onOptionClick(AlertDialog dialog, AdapterView<?> adapterView, View view, int position, long id) {
        DialogInterface.OnClickListener listener = ((OrderDependencies) getActivity()).getOrderSource().getOnClickListener();
        if (listener != null) {
            listener.onClick(dialog, position);
        }
    }

    public static ChooserDialogFragment newInstance(List<ContactMenuItem> actions) {
        Bundle args = new Bundle();
        // The list is saved as JSON so it fits in the arguments Bundle as a string.
        args.putString(ARG_ACTIONS, JsonUtils.getGson().toJson(actions));
        ChooserDialogFragment fragment = new ChooserDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ChooserDialogFragment newInstance(List<ContactMenuItem> actions, int hintRes) {
        Bundle args = new Bundle();
        args.putString(ARG_ACTIONS, JsonUtils.getGson().toJson(actions));
        // Passing -1 here behaves the same as giving no hint.
        args.putInt(ARG_HINT_RES, hintRes);
        ChooserDialogFragment fragment = new ChooserDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int hintRes;
    private View hintView;
    private TextView hintSublabel;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String json = arguments.getString(ARG_ACTIONS);
            if (!TextUtils.isEmpty(json)) {
                // A TypeToken keeps the List element type, which Gson otherwise cannot see because
                // of generic erasure.
                Type type = new TypeToken<List<ContactMenuItem>>() {
                }.getType();
                this.actions = (List) JsonUtils.getGson().fromJson(json, type);
            }
            // -1 means that no hint is shown
            this.hintRes = arguments.getInt(ARG_HINT_RES, -1);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View optionsUi = getActivity().getLayoutInflater().inflate(R.layout.order_d_chooser, null);
        this.optionsList = (ListView) optionsUi.findViewById(R.id.optionsList);
        this.hintView = optionsUi.findViewById(R.id.hint_v);
        this.hintSublabel = (TextView) optionsUi.findViewById(R.id.hint_sublabel);
        // If the actions JSON was missing or empty, actions is still null when it reaches the
        // adapter.
        ChooserOptionsAdapter optionsAdapter = new ChooserOptionsAdapter(getActivity(), this.actions);
        this.optionsList.setAdapter(optionsAdapter);
        if (this.hintRes != -1) {
            this.hintView.setVisibility(View.VISIBLE);
            this.hintSublabel.setText(this.hintRes);
        } else {
            this.hintView.setVisibility(View.GONE);
        }
        builder.setView(optionsUi);
        // The dialog is created before the item listener is set, so the listener can capture it
        // and pass it along on each tap.
        final AlertDialog alertDialog = builder.create();
        this.optionsList.setOnItemClickListener((adapterView, view, i, j) -> onOptionClick(alertDialog, adapterView, view, i, j));
        return alertDialog;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }
}
