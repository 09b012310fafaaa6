/*
 * Empty AppRouter implementation; it adds no members or state.
 */
package com.mirotra.customer.core.common.application.injection.providers.router;

public class AppRouterImpl implements AppRouter {
}
