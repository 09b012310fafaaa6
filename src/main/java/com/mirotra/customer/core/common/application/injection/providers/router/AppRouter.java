package com.mirotra.customer.core.common.application.injection.providers.router;

/**
 * The component's router. Screens navigate through IntentNavigator; nothing calls a router method yet.
 */
public interface AppRouter {
}
