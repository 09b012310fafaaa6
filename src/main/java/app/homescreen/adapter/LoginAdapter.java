/*
 * Feeds the home screen's login row with a one-item list. Its single row shows a localized login
 * prompt, and a tap opens the auth flow through IntentNavigator, using the activity passed down
 * from the outer adapter.
 */
package app.homescreen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.aist.customer.R;

import app.network.IntentNavigator;
import app.common.util.StringResources;

public class LoginAdapter extends RecyclerView.Adapter<LoginAdapter.LoginViewHolder> {

    private final FragmentActivity fragmentManager;

    public LoginAdapter(FragmentActivity fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onBindViewHolder(@NonNull LoginViewHolder holder, int position) {

        holder.titleText.setText(StringResources.getString(R.string.homescreen_login));

    }

    @NonNull
    @Override
    public LoginViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_screen_login_li, parent, false);
        return new LoginViewHolder(itemView, fragmentManager);
    }

    @Override
    public int getItemCount() {
        // Exactly one row, so the nested list renders a single prompt.
        return 1;
    }

    public static class LoginViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;

        public LoginViewHolder(@NonNull View itemView, FragmentActivity fragmentManager) {
            super(itemView);

            titleText = itemView.findViewById(R.id.homescreen_login);

            // The click handler is set once, when the holder is created, because the row's content
            // never changes between binds.
            itemView.setOnClickListener(v -> IntentNavigator.openAuth(fragmentManager));
        }
    }
}
