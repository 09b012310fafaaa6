package history.loader;

import app.core.result.PaymentResult;
import history.model.HistoryResponse;

/**
 * Загрузчик ответа сервера для постраничной навигации
 */
public class HistoryResponseLoader extends PaymentResult<HistoryResponse> {
}
