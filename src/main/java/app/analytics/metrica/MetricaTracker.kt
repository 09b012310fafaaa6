/*
 * Sends analytics from the app to the Yandex AppMetrica SDK through static functions in the
 * companion object, which keeps no state of its own beyond a log tag. activate reads a
 * first-launch flag from shared preferences, clears it, and starts the SDK, so it is meant to run
 * before the report calls. Each cart, checkout and purchase function turns the app's order or menu
 * DTOs into SDK e-commerce products and cart items, sends an e-commerce event, and then most of
 * them send a plain named event as well. Most functions return without reporting when isEnabled is
 * false or required input is missing.
 */
package app.analytics.metrica

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.yandex.metrica.DeferredDeeplinkListener
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.metrica.ecommerce.ECommerceAmount
import com.yandex.metrica.ecommerce.ECommerceCartItem
import com.yandex.metrica.ecommerce.ECommerceEvent
import com.yandex.metrica.ecommerce.ECommerceOrder
import com.yandex.metrica.ecommerce.ECommercePrice
import com.yandex.metrica.ecommerce.ECommerceProduct
import com.yandex.metrica.ecommerce.ECommerceScreen
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.UserProfile
import com.mirotra.customer.core.order.network.dto.OrderItemDto
import com.mirotra.customer.core.order.network.dto.OrderDto
import com.mirotra.customer.core.profile.network.models.CustomerProfile
import com.mirotra.customer.core.store.network.dto.MenuItemDto
import app.BuildConfig
import app.network.ErrorLogger
import app.network.IntentNavigator
import app.common.model.Currency
import app.common.util.StringUtils
import app.order.mapper.OrderDetails
import app.store.model.MenuItemModel

/**
 * Отправлятель событий Метрике. Разным типам событий соответствуют методы.
 * Инициализация Метрики выполняется в activate(Application).
 */
class MetricaTracker {

    /**
     * Everything lives in the companion, so callers use MetricaTracker.trackX(...) without
     * creating an instance.
     */
    companion object {

        /**
         * Used as the log tag by DeeplinkListener.onError. It is a var, so a caller may replace it
         * before errors are logged.
         */
        var tag: String = "YandexMetrica"

        /**
         * Read from the build config on every access. With no API key compiled in, the functions
         * that check it do nothing.
         */
        val isEnabled: Boolean
            get() = BuildConfig.METRICA_API_KEY != null

        /**
         * Запрос отложенного диплинка у Метрики
         *
         * @param activity Активити для перехода по диплинку
         */
        fun trackDeferredDeeplink(activity: Activity) {
            if (isEnabled) {
                // The listener keeps the passed activity until the SDK calls back with a deeplink
                // or an error.
                YandexMetrica.requestDeferredDeeplink(
                    DeeplinkListener(
                        activity
                    )
                )
            }
        }

        /**
         * Инициализация Метрики и сброс флага первого запуска
         */
        fun activate(application: Application) {
            // The preferences file and the key inside it share the same name. Mode 0 is
            // Context.MODE_PRIVATE.
            val sPref = application.getSharedPreferences(
                EventNames.isFirstLaunchParam,
                0
            ) ?: return

            // A missing key defaults to true, so a fresh install or cleared app data counts as a
            // first launch.
            val isFirstLaunch = sPref.getBoolean(EventNames.isFirstLaunchParam, true)

            // Если это первый запуск, то сразу же выставляем флаг false
            if (isFirstLaunch) {
                // The flag is turned off before the SDK starts, so every later launch reads false.
                // apply() writes in the background.
                sPref.edit().putBoolean(EventNames.isFirstLaunchParam, false).apply()
            }

            val config = YandexMetricaConfig.newConfigBuilder(BuildConfig.METRICA_API_KEY)
            // On the first launch isFirstLaunch is true, so false is passed and the SDK records a
            // new install. On later launches true is passed, so an SDK activation on an existing
            // install is handled as an update.
            config.handleFirstActivationAsUpdate(!isFirstLaunch)
            config.withLocationTracking(false)
            // Turns on the SDK's own logging.
            config.withLogs()
            YandexMetrica.activate(application, config.build())
            // Lets the SDK track activity lifecycle and sessions on its own once it is activated.
            YandexMetrica.enableActivityAutoTracking(application)
        }

        /**
         * Отслеживание добавления в корзину
         *
         * @param orderItem Позиция товара
         * @param currency    Валюта
         */
        fun trackAddToCart(orderItem: OrderItemDto?, currency: Currency?) {
            if (!isEnabled) return
            if (orderItem == null) return
            if (currency == null) return

            // An item without price is skipped entirely, and neither the e-commerce event nor the
            // named event is sent.
            val price = orderItem.price ?: return

            // The amount is the item price with the currency enum's name as the unit, for example
            // price 250 with RUB.
            val eCommercePrice = ECommercePrice(ECommerceAmount(price, currency.name))

            // The product is keyed by menuItemId, so the same dish in different cart lines maps to
            // one product id.
            val target = ECommerceProduct(orderItem.menuItemId)
            target.setActualPrice(eCommercePrice)
            target.setName(orderItem.name)
            // The category path has a single level. An item without a category gets an empty
            // string rather than an empty list.
            target.setCategoriesPath(
                listOf(
                    orderItem.categoryName ?: ""
                )
            )

            // The quantity is fixed at one: an item with quantity 3 is still reported as 1.0 added
            // unit.
            val cartEvent = ECommerceCartItem(target, eCommercePrice, 1.0)

            val event = ECommerceEvent.addCartItemEvent(cartEvent)
            YandexMetrica.reportECommerce(event)

            // Each add produces two reports: the e-commerce cart event above and an add_to_cart
            // event carrying the item name.
            val map = HashMap<String, Any>()
            map[EventNames.itemParam] = orderItem.name!!
            YandexMetrica.reportEvent(EventNames.addToCartEvent, map.toMap())
        }

        /**
         * Трекинг открытия приложения в конкретном активити
         */
        fun trackAppOpen(activity: Activity, intent: Intent) {
            // Открытие фиксируется только для интента без extras
            if (isEnabled && intent.extras == null) {
                // Called only for intents without extras.
                YandexMetrica.reportAppOpen(activity)
            }
        }

        /**
         * Отслеживание начала оформления заказа
         *
         * @param order Заказ
         */
        fun trackBeginCheckout(order: OrderDetails) {
            if (!isEnabled) return
            // A null list reports nothing. An empty list still reports an order with no cart
            // items, plus the named event.
            val orderItems = order.orderItems ?: return

            val cartItems = ArrayList<ECommerceCartItem>()

            for (orderItem in orderItems) {
                // Currency is taken from each item, with RUB as the fallback, so items in one
                // order may carry different units.
                val currencyName = if (orderItem.currency != null)
                    orderItem.currency!!.name
                else
                    Currency.RUB.name

                val eCommercePrice = ECommercePrice(ECommerceAmount(orderItem.price, currencyName))

                val target = ECommerceProduct(orderItem.menuItemId)
                target.setActualPrice(eCommercePrice)
                target.setName(orderItem.name)
                target.setCategoriesPath(listOf(orderItem.categoryName ?: ""))

                // The integer quantity becomes the cart quantity, for example 3 becomes 3.0.
                val cartEvent = ECommerceCartItem(target, eCommercePrice, orderItem.quantity.toDouble())
                cartItems.add(cartEvent)
            }

            val eCommerceOrder = ECommerceOrder(order.orderId, cartItems)
            val beginCheckoutEvent = ECommerceEvent.beginCheckoutEvent(eCommerceOrder)
            YandexMetrica.reportECommerce(beginCheckoutEvent)

            // After the SDK begin-checkout event, sends the plain event named by
            // orderCheckoutEvent.
            YandexMetrica.reportEvent(EventNames.orderCheckoutEvent)
        }

        /**
         * Отслеживание ошибки
         *
         * @param code    Код ошибки
         * @param errorMessage Сообщение ошибки
         */
        fun trackError(code: Int?, errorMessage: String) {
            if (!isEnabled) return
            if (StringUtils.isEmpty(errorMessage)) return

            // A null or zero code sends the message as the error event's only string payload. Any
            // other code sends both fields as attributes.
            if (code == null || code == 0) {
                YandexMetrica.reportEvent(EventNames.errorEvent, errorMessage)
            } else {
                val eventAttributes = HashMap<String, Any>()
                // The code is stored as text, for example 404 becomes "404".
                eventAttributes[EventNames.errorCodeParam] = code.toString()
                eventAttributes[EventNames.errorMessageParam] = errorMessage
                YandexMetrica.reportEvent(EventNames.errorEvent, eventAttributes)
            }
        }

        /**
         * Отправка события по имени
         *
         * @param event Имя события
         */
        fun trackEvent(event: String) {
            if (!isEnabled) return
            if (StringUtils.isEmpty(event)) return

            YandexMetrica.reportEvent(event)
        }

        /**
         * Отслеживание просмотра акций и специальных предложений
         *
         * @param promo Промо-акция / спецпредложение
         */
        fun trackPromotion(promo: String) {
            if (!isEnabled) return
            if (StringUtils.isEmpty(promo)) return

            val map = HashMap<String, Any>()
            // The promo text goes under the view_promotion key inside a screen_view event, for
            // example screen_view {view_promotion: "summer"}.
            map[EventNames.viewPromotionEvent] = promo
            YandexMetrica.reportEvent(EventNames.screenViewEvent, map.toMap())
        }

        /**
         * Отслеживание покупки
         *
         * @param orderDto Заказ
         * @param currency Валюта
         */
        fun trackPurchase(orderDto: OrderDto, currency: Currency?) {
            if (!isEnabled) return
            // As in trackBeginCheckout, a null item list returns and an empty list reports an
            // empty order.
            val orderItems = orderDto.orderItems ?: return

            val cartItems = ArrayList<ECommerceCartItem>()

            for (orderItem in orderItems) {
                // One currency applies to every item: the argument if given, otherwise RUB.
                // trackBeginCheckout reads currency per item instead.
                val currencyName = if (currency != null)
                    currency.name
                else
                    Currency.RUB.name

                val eCommercePrice = ECommercePrice(ECommerceAmount(orderItem.price, currencyName))

                val target = ECommerceProduct(orderItem.menuItemId)
                target.setActualPrice(eCommercePrice)
                target.setName(orderItem.name)
                target.setCategoriesPath(
                    listOf(
                        orderItem.categoryName ?: ""
                    )
                )

                val cartEvent = ECommerceCartItem(target, eCommercePrice, orderItem.quantity.toDouble())
                cartItems.add(cartEvent)
            }

            val eCommerceOrder = ECommerceOrder(orderDto.orderId, cartItems)
            val purchaseEvent = ECommerceEvent.purchaseEvent(eCommerceOrder)
            YandexMetrica.reportECommerce(purchaseEvent)

            // The named purchase event follows the SDK purchase event, so each purchase gives two
            // reports.
            YandexMetrica.reportEvent(EventNames.purchaseEvent)
        }

        /**
         * Отслеживание удаления из корзины
         *
         * @param orderItem Позиция
         * @param currency  Валюта
         */
        fun trackRemoveFromCart(orderItem: OrderItemDto?, currency: Currency?) {
            if (!isEnabled) return
            // A null item returns silently. A null currency does not, since it falls back to RUB
            // below.
            orderItem ?: return

            val currencyName = if (currency != null)
                currency.name
            else
                Currency.RUB.name

            // Removal reports totalPrice (the unit price with modifiers), while trackAddToCart
            // reports price. An item without totalPrice is skipped.
            val price = orderItem.totalPrice ?: return
            val eCommercePrice = ECommercePrice(ECommerceAmount(price, currencyName))

            val target = ECommerceProduct(orderItem.menuItemId)
            target.setActualPrice(eCommercePrice)
            target.setName(orderItem.name)
            target.setCategoriesPath(listOf(orderItem.categoryName ?: ""))

            // Unlike trackAddToCart, the item's real quantity is reported, so removing a line of 2
            // reports 2.0 units.
            val cartEvent = ECommerceCartItem(target, eCommercePrice, orderItem.quantity.toDouble())

            val event = ECommerceEvent.removeCartItemEvent(cartEvent)
            YandexMetrica.reportECommerce(event)

            val eventAttributes = HashMap<String, Any>()
            eventAttributes[EventNames.itemParam] = orderItem.name!!
            YandexMetrica.reportEvent(EventNames.removeFromCartEvent, eventAttributes.toMap())
        }

        /**
         * Отслеживание открытия блюда
         *
         * @param menuItemDto Блюдо
         */
        fun trackSelectItem(menuItemDto: MenuItemDto) {
            if (!isEnabled) return
            // Ensures the name exists before the non-null assertion below.
            if (menuItemDto.name == null) return

            val eventAttributes = HashMap<String, Any>()
            eventAttributes[EventNames.itemParam] = menuItemDto.name!!

            YandexMetrica.reportEvent(EventNames.selectItemEvent, eventAttributes.toMap())
        }

        /**
         * Запуск конкретной страницы
         *
         * @param pageUri Адрес страницы
         */
        fun trackPageStart(pageUri: String) {
            if (!isEnabled) return
            if (StringUtils.isEmpty(pageUri)) return

            val eventAttributes = HashMap<String, Any>()
            // The page address is sent as the uri attribute of a start_page event.
            eventAttributes[EventNames.uriParam] = pageUri
            YandexMetrica.reportEvent(EventNames.startPageEvent, eventAttributes.toMap())
        }

        /**
         * Передача профиля пользователя в Метрику
         *
         * @param profile Профиль пользователя
         */
        fun setUserProfile(profile: CustomerProfile) {
            if (!isEnabled) return

            // Without a customerId nothing is sent, neither the ID nor the profile.
            if (profile.customerId != null) {
                // Only the name attribute is filled, from firstName.
                val userProfile = UserProfile.newBuilder()
                    .apply(Attribute.name().withValue(profile.firstName))
                    .build()

                // The profile ID is set before the profile is reported, so the attributes are tied
                // to this customer.
                YandexMetrica.setUserProfileID(profile.customerId)
                YandexMetrica.reportUserProfile(userProfile)
            }
        }

        /**
         * Отслеживание просмотра блюда
         *
         * @param menuItemVo Блюдо
         */
        fun trackViewItem(menuItemVo: MenuItemModel?) {
            if (!isEnabled) return
            if (menuItemVo == null) return
            // Currency is required because both the promo price and the original price below are
            // built with it.
            if (menuItemVo.currency == null) return

            // The screen is named by the view_item constant, not by the dish, with the dish's
            // category as its path.
            val screen = ECommerceScreen()
            screen.setCategoriesPath(listOf(menuItemVo.categoryName ?: ""))
            screen.setName(EventNames.viewItemEvent)

            // The actual price is the promo price when the item has one; the original price is
            // the item's regular price.
            val eCommercePrice = ECommercePrice(
                ECommerceAmount(
                    menuItemVo.getPromoPrice(),
                    menuItemVo.currency.name
                )
            )
            // For a dish priced 300 with a promo price of 250, the actual price is 250 and the
            // original price is 300.
            val eCommercePriceOriginal = ECommercePrice(
                ECommerceAmount(
                    menuItemVo.price,
                    menuItemVo.currency.name
                )
            )

            val target = ECommerceProduct(menuItemVo.id)
            target.setActualPrice(eCommercePrice)
            target.setOriginalPrice(eCommercePriceOriginal)
            target.setName(menuItemVo.name)
            target.setCategoriesPath(listOf(menuItemVo.categoryName ?: ""))

            // Two SDK events go out for one view: the product card shown on the screen, and the
            // product details with no referrer.
            val event = ECommerceEvent.showProductCardEvent(target, screen)
            val eventDetails = ECommerceEvent.showProductDetailsEvent(target, null)

            YandexMetrica.reportECommerce(event)
            YandexMetrica.reportECommerce(eventDetails)

            val eventAttributes = HashMap<String, Any>()
            eventAttributes[EventNames.itemParam] = menuItemVo.name!!
            YandexMetrica.reportEvent(EventNames.viewItemEvent, eventAttributes.toMap())
        }

        /**
         * Отслеживание просмотра списка блюд
         *
         * @param menuItems Блюда
         */
        fun trackViewMenuItems(menuItems: List<MenuItemDto>) {
            if (!isEnabled) return
            // Returns early when StringUtils.isEmpty reports the list as empty.
            if (StringUtils.isEmpty(menuItems)) return

            for (menuItem in menuItems) {
                // A screen event is sent for every item, even a nameless one. For example, 3 items
                // with one nameless give 3 screen events but only 2 view_item events.
                val screen = ECommerceScreen()
                screen.setCategoriesPath(listOf(menuItem.categoryName ?: ""))
                screen.setName(menuItem.name)

                val event = ECommerceEvent.showScreenEvent(screen)
                YandexMetrica.reportECommerce(event)

                // continue skips only the named event for this item. The screen event above has
                // already been sent.
                val name = menuItem.name ?: continue
                val eventAttributes = HashMap<String, Any>()
                eventAttributes[EventNames.itemParam] = name
                YandexMetrica.reportEvent(EventNames.viewItemEvent, eventAttributes.toMap())
            }
        }

        /**
         * Слушатель отложенного Deeplink
         */
        private class DeeplinkListener internal constructor(private val activity: Activity) :
            DeferredDeeplinkListener {

            /**
             * Passes the deferred deeplink string, together with the activity given at creation,
             * to IntentNavigator.handlePromoDeeplink.
             */
            override fun onDeeplinkLoaded(deeplink: String) {
                IntentNavigator.handlePromoDeeplink(activity, deeplink)
            }

            /**
             * Errors are only logged at info level under MetricaTracker.tag, with the SDK's
             * description and the raw referrer.
             */
            override fun onError(error: DeferredDeeplinkListener.Error, referrer: String?) {
                ErrorLogger.logInfo(
                    MetricaTracker.tag,
                    "Error: " + error.description + ", unparsed referrer: " + referrer
                )
            }
        }
    }
}
