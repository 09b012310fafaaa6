/*
 * Shows notes in a text field that is either read-only or editable, depending on the arguments
 * from newInstance. onCreate keeps the associated id. onViewCreated sets the title, enables the
 * field and shows the done button only when editable. Pressing done sends the text and the id back
 * to the host's order source.
 */
package app.order.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.aist.customer.R;

import app.ui.fragment.BaseFragment;
import app.order.di.OrderDependencies;
import app.order.presenter.OrderView;
import app.common.analytics.Analytics;

public class EditNotesFragment extends BaseFragment {
    public static final String TAG = "EditNotesFragment";
    /**
     * Not read or changed here. It is returned unchanged next to the edited text.
     */
    private String associatedId;
    private AppCompatButton doneButton;
    private EditText notesInput;

    private OrderView getListener() {
        return ((OrderDependencies) getActivity()).getOrderSource();
    }

    private void onDoneClicked(View v) {
        hideKeyboard();
        getListener().onNotesEditionDone(this.notesInput.getText().toString(), this.associatedId);
    }

    public static EditNotesFragment newInstance(String notes, boolean isEditable, String associatedId) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_edit_notes);
        args.putString("notes", notes);
        args.putString("associated_id", associatedId);
        args.putBoolean("is_editable", isEditable);
        EditNotesFragment fragment = new EditNotesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews(View v) {
        // Views are looked up on the passed root directly, not through findView.
        this.notesInput = (EditText) v.findViewById(R.id.user_notes);
        this.doneButton = (AppCompatButton) v.findViewById(R.id.note_edit_done);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.associatedId = arguments.getString("associated_id");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any keyboard opened in onViewCreated once the view goes away.
        hideKeyboard();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.common.note");
        Bundle args = getArguments();
        getActivity().setTitle(R.string.notes);
        // With no arguments the screen is read-only and starts empty.
        boolean isEditable = false;
        String notes = null;
        if (args != null) {
            isEditable = args.getBoolean("is_editable", false);
            notes = args.getString("notes");
        }
        // The done button is hidden when read-only, so onDoneClicked can only run in edit mode.
        this.doneButton.setVisibility(!isEditable ? View.GONE : View.VISIBLE);
        this.doneButton.setOnClickListener(v -> onDoneClicked(v));
        this.notesInput.setEnabled(isEditable);
        if (isEditable) {
            showKeyboard(this.notesInput);
        }
        // The text is set after enabling, and a null note shows an empty field.
        this.notesInput.setText(notes);
        this.notesInput.requestFocus();
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
