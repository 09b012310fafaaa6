/*
 * Collects an order review made of an overall star rating, a comment and one rating per question
 * loaded from OrderReviewViewModel. The view model is shared with the hosting OrderReviewActivity.
 * onViewCreated sets up loading, content and error states and fills the comment and rating from
 * the view model's LiveData. It enables input only when the view model reports the review as
 * editable, then starts loading the questions. Submitting builds a ReviewRequest from the inputs
 * and each question's latest rating and sends it through the view model. Success finishes the
 * activity with an OK result, while failure shows an error dialog.
 */
package app.order.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.common.network.ErrorMessages;
import com.mirotra.customer.core.order.activities.OrderReviewActivity;
import com.mirotra.customer.core.order.network.dto.ReviewAnswer;
import com.mirotra.customer.core.order.network.dto.ReviewQuestion;
import com.mirotra.customer.core.order.network.dto.ReviewRequest;
import com.yumasoft.ypos.aist.customer.R;

import app.common.analytics.Analytics;
import app.network.Dialogs;
import app.network.ErrorLogger;
import app.network.StateLayoutManager;
import app.order.model.OrderReviewViewModel;
import app.ui.fragment.BaseFragment;
import app.core.result.PaymentResult;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class ReviewFragment extends BaseFragment {
    private static final String TAG = "ReviewFragment";

    private EditText commentInput;
    private RatingBar ratingBar;
    private TextView errorLabel;
    private LinearLayout questionContainer;
    private Button sendButton;
    private LinearLayout sendBlock;

    private StateLayoutManager stateHolder;

    private OrderReviewViewModel viewModel;

    /**
     * Questions from the latest load. The rating listeners write into these objects, and
     * submitReview reads them back as answers.
     */
    private List<ReviewQuestion> reviewQuestions;

    private void onSubmitClicked(View ignored) {
        submitReview();
    }

    private void onRetryClicked(View ignored) {
        loadQuestions();
    }

    private void updateRating(Integer rating) {
        // A null rating from the view model clears the bar to 0 stars.
        ratingBar.setRating(rating != null ? rating : 0);
    }

    private void onSubmitButtonClicked(View ignored) {
        submitReview();
    }

    public static ReviewFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.order_f_review);
        ReviewFragment instance = new ReviewFragment();
        instance.setArguments(bundle);
        return instance;
    }

    private void showSubmitError(Throwable exception) {
        stateHolder.showError();
        registerDialog(ErrorMessages.createErrorDialog(exception, this));
    }

    private void hideSubmitProgress() {
        stateHolder.hideLoading();
    }

    private void finishReview(PaymentResult payment) {
        ((OrderReviewActivity) requireActivity()).finishWithResultOk();
    }

    private void submitReview() {
        // A missing rating shows a toast and stops here. A read-only review stops silently.
        if (!validateRating()) return;
        if (!viewModel.isEditable()) return;

        final ReviewRequest request = new ReviewRequest();
        request.orderId = viewModel.getOrderId();
        request.comment = commentInput.getText().toString();
        // The cast truncates, so a bar showing 3.5 stars sends 3.
        request.rating = (int) ratingBar.getRating();
        // Answers are attached only after the questions have loaded, one per question with its
        // current rating, possibly null.
        if (reviewQuestions != null) {
            List<ReviewAnswer> answers = new ArrayList<>();
            for (ReviewQuestion item : reviewQuestions) {
                ReviewAnswer answer = new ReviewAnswer();
                answer.questionId = item.questionId;
                answer.rating = item.rating;
                answers.add(answer);
            }
            request.answers = answers;
        }

        // The loading state is hidden after the request terminates, whether it succeeded or
        // failed.
        addSubscription(viewModel.createOrder(request)
                .doAfterTerminate(this::hideSubmitProgress)
                .subscribe(this::finishReview, this::showSubmitError));
    }

    private boolean validateRating() {
        // Anything below one star, including an untouched bar at 0, counts as no vote.
        if (ratingBar.getRating() < 1) {
            Dialogs.showToast(requireContext(), getString(R.string.order_review_vote));
            return false;
        }
        return true;
    }

    private void loadQuestions() {
        // Results are observed on the main thread because showQuestions and showLoadError update
        // views.
        addSubscription(viewModel.loadOrderProducts(false)
                .doAfterTerminate(this::hideQuestionsLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showQuestions, this::showLoadError));
    }

    private void hideQuestionsLoading() {
        stateHolder.hideLoading();
    }

    private void showQuestions(List<ReviewQuestion> items) {
        stateHolder.showContent();
        // Old rows are cleared first so a retry doesn't duplicate them. A null result leaves the
        // list empty and sends no answers.
        questionContainer.removeAllViews();
        reviewQuestions = items;
        if (items == null) return;

        final LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (ReviewQuestion item : items) {
            View itemView = inflater.inflate(R.layout.common_li_review_question, questionContainer, false);
            RatingBar ratingBar = (RatingBar) itemView.findViewById(R.id.order_review_rating);
            // Read-only reviews show each answer's stars without letting them change.
            ratingBar.setIsIndicator(!viewModel.isEditable());
            if (item.rating != null) {
                ratingBar.setRating(item.rating);
            }
            // Each change is truncated to an int and stored on its question for submitReview.
            ratingBar.setOnRatingBarChangeListener((rb, rating, fromUser) -> item.rating = (int) rating);

            if (!TextUtils.isEmpty(item.questionText)) {
                TextView questionLabel = (TextView) itemView.findViewById(com.facebook.core.R.id.title);
                questionLabel.setText(item.questionText);
            }

            questionContainer.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void showLoadError(Throwable exception) {
        stateHolder.showError();
        errorLabel.setText(ErrorMessages.getMessage(exception, requireContext()));
        // Besides showing the message, the failure is passed to ErrorLogger.
        ErrorLogger.logException(exception);
    }

    @Override
    protected void bindViews(View root) {
        commentInput = (EditText) findView(R.id.order_comment);
        ratingBar = (RatingBar) findView(R.id.order_review_rating);
        errorLabel = (TextView) findView(R.id.error_label);
        sendButton = (Button) findView(R.id.send_order_review);
        sendButton.setOnClickListener(this::onSubmitClicked);
        questionContainer = (LinearLayout) findView(R.id.order_review_question_container);
        sendBlock = (LinearLayout) findView(R.id.send_order_review_block);

        // The retry button reloads the questions after a load error.
        setClickListener(R.id.try_again_button, this::onRetryClicked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.order.feedback");

        stateHolder = new StateLayoutManager.Builder()
                .loadingView(view.findViewById(R.id.loading_ui))
                .contentView(view.findViewById(R.id.content_ui))
                .errorView(view.findViewById(R.id.error_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .build();

        // Scoped to the activity, so this fragment and OrderReviewActivity get the same view model
        // instance.
        viewModel = new ViewModelProvider(requireActivity()).get(OrderReviewViewModel.class);
        // Observed with the view lifecycle: statusMessage fills the comment and statusCode sets
        // the overall rating.
        viewModel.statusMessage.observe(getViewLifecycleOwner(), commentInput::setText);
        viewModel.statusCode.observe(getViewLifecycleOwner(), this::updateRating);

        // Read once, so the input state set below doesn't follow later changes.
        final boolean editable = viewModel.isEditable();
        commentInput.setEnabled(editable);
        ratingBar.setIsIndicator(!editable);
        sendBlock.setVisibility(editable ? View.VISIBLE : View.GONE);
        if (editable) {
            // Editable reviews also get a toolbar submit button that runs the same submitReview as
            // the send button.
            ImageView submitView = (ImageView) LayoutInflater.from(requireContext()).inflate(R.layout.common_ui_submit_button, null);
            ((OrderReviewActivity) requireActivity()).addToolbarButton(submitView);
            submitView.setOnClickListener(this::onSubmitButtonClicked);
        }

        loadQuestions();
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
