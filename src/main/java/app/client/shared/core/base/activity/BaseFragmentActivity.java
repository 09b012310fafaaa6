package app.client.shared.core.base.activity;

import app.ui.base.BaseDrawerActivity;

/**
 * Base of a screen opened over the main screen that hosts one holder fragment (the order screen).
 * It is a drawer activity because its fragments set their toolbar through getDrawerActivity().
 */
public abstract class BaseFragmentActivity extends BaseDrawerActivity {
}
