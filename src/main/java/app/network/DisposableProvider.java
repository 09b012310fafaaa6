package app.network;

/**
 * Owns a DisposableBag that it clears when it goes away.
 */
public interface DisposableProvider {

    DisposableBag getDisposables();
}
