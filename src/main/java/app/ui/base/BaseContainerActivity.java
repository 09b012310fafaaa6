package app.ui.base;

/**
 * Base of the store screens opened over the main screen (store info, store list, store menu),
 * each hosting one content fragment. It is a drawer activity because those fragments set their
 * toolbar through getDrawerActivity().
 */
public abstract class BaseContainerActivity extends BaseDrawerActivity {
}
