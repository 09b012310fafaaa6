package app.analytics.metrica

/**
 * Имена событий для Метрики
 */
object EventNames {

    // Общие события
    /** Просмотр страниц */
    const val screenViewEvent = "screen_view"
    /** Запуск страницы */
    const val startPageEvent = "start_page"
    /** Параметр uri в событиях Метрики */
    const val uriParam = "uri"
    /** Параметр item в событиях Метрики */
    const val itemParam = "item"
    /** Имя и ключ настроек с флагом первого запуска */
    const val isFirstLaunchParam = "is_first_launch"

    // Отображение
    /** Просмотр блюда */
    const val viewItemEvent = "view_item"
    /** Выбор (просмотр) конкретного блюда */
    const val selectItemEvent = "select_item"
    /** Просмотр промо-акции */
    const val viewPromotionEvent = "view_promotion"

    // Корзина
    /** Добавление товара в корзину */
    const val addToCartEvent = "add_to_cart"
    /** Удаление товара из корзины */
    const val removeFromCartEvent = "remove_from_cart"
    /** Начало оформления заказа */
    const val beginCheckoutEvent = "begin_checkout"
    /** Оформление заказа */
    const val orderCheckoutEvent = "order_checkout"
    /** Отмена оформления заказа */
    const val orderCancelEvent = "order_cancel"
    /** Покупка */
    const val purchaseEvent = "purchase"
    /** Сброс заказа */
    const val orderResetEvent = "order_reset"

    // Регистрация
    /** Вход пользователя */
    const val userSignInEvent = "user_sign_in"
    /** Регистрация пользователя */
    const val userSignUpEvent = "user_sign_up"
    /** Выход пользователя */
    const val userSignOutEvent = "user_sign_out"

    // Ошибки
    /** Ошибка */
    const val errorEvent = "error"
    /** Код ошибки */
    const val errorCodeParam = "error_code"
    /** Описание ошибки */
    const val errorMessageParam = "error_message"
}
