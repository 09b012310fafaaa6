/*
 * Stands in for the backend's order service (OrderApi: Orders/*, Reviews/*), its saved cards
 * (PaymentApi: Payments/*) and the hosted payment page a gateway shows (gateway/<paymentId>).
 * Part of the stand-in server, StandInServer.
 */
package server;

import static server.StandInServer.arr;
import static server.StandInServer.num;
import static server.StandInServer.obj;
import static server.StandInServer.objects;
import static server.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import server.StandInServer.ApiError;
import server.StandInServer.Request;

/**
 * Orders are priced from the store's menu on every change. Statuses (OrderDto.OrderStatus):
 * DRAFT 0 until Checkout, then NEW 1; a paid or pay-on-site order then moves on by itself, one
 * step a minute: CONFIRMED 4, IN_PROGRESS 5, DONE 6, CLOSED 11. CancelOrder gives CANCELED 10.
 * Payment status (OrderDto.PaymentStatus): UNPAID 1, PAID 2.
 */
final class OrderDesk {

    private static final int DRAFT = 0, NEW = 1, CANCELED = 10, CLOSED = 11, UNPAID = 1, PAID = 2, DELIVERY = 4, MOBILE = 4;
    /**
     * status() indexes this by whole minutes since kitchenFrom and clamps to the last entry: 30 s
     * gives NEW, 60 s gives 4, 150 s gives 5, and 240 s or more stays CLOSED.
     */
    private static final int[] KITCHEN = {NEW, 4, 5, 6, CLOSED};
    private static final long KITCHEN_STEP_MS = 60_000;

    private final StandInServer server;
    private final Gateway gateway;
    /**
     * Insertion order matters: GetPreferedOrderSettings walks the orders in this order, so the
     * last-created matching order wins.
     */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /**
     * Each entry, keyed by paymentId, holds orderId, the amount fixed at start, a state of
     * pending, paid or declined, the gateway id, and a requestId for hosted-page payments.
     */
    private final Map<String, JsonObject> payments = new HashMap<>();
    /**
     * Handed out by checkout only, so a number marks a placed order; GetOrders sorts on it.
     */
    private long nextNumber = 1001;
    /** Kitchen time passed beyond the clock's (the stand-in's own, StandInServer.passKitchenTime). */
    long kitchenTimePassed;

    OrderDesk(StandInServer server, Gateway gateway) {
        this.server = server;
        this.gateway = gateway;
    }

    /**
     * Each handler gets the parsed Request and returns the JSON answer; a refusal is thrown as an
     * ApiError carrying the HTTP status, an error code and a message.
     */
    void route(StandInServer s) {
        s.route("POST", "Orders/CreateOrUpdate", r -> createOrUpdate(r, r.customer()));
        // Unlike GetOrder, this answers the priced order without detail(), so deliveryAddress
        // stays the saved address's id.
        s.route("GET", "Orders/GetSyncResponse", r -> priced(order(r)));
        s.route("GET", "Orders/GetOrder", r -> detail(order(r)));
        // The caller's login contacts are checked before the order is even looked up, so an
        // unconfirmed contact gives 403 rather than 404.
        s.route("POST", "Orders/Checkout", r -> checkout(order(verified(r))));
        s.route("POST", "Orders/CancelOrder", r -> cancel(order(r)));
        s.route("POST", "Orders/ApplyPoints", r -> {
            JsonObject o = editable(order(r));
            // A missing points value counts as 0, which clears any points already applied.
            int points = r.number("points") == null ? 0 : r.number("points");
            // The upper bound comes from pricing the order as it stands. With a balance of 300 and
            // 120.75 left after discounts, the maximum is 120, so 150 is refused with 400.
            if (points < 0 || points > priced(o).get("maxPointsUsableForOrder").getAsInt()) throw new ApiError(400, "INVALID_POINTS", "points out of range");
            o.addProperty("pointsSpent", points);
            return priced(o);
        });
        s.route("POST", "Orders/UpdatePaymentProperties", r -> {
            JsonObject o = editable(order(r)), body = r.body();
            // The tip is checked before any field is copied, so a negative tip changes nothing.
            // Only the three listed keys are taken from the body.
            if (num(body, "tip").signum() < 0) throw new ApiError(400, "INVALID_TIP", "tip below zero");
            for (String key : new String[] {"paymentType", "changeFrom", "tip"}) if (body.has(key)) o.add(key, body.get(key));
            return detail(o);
        });
        s.route("POST", "Orders/TryPay", this::tryPay);
        // Reports the order's payment state. An unpaid order whose payment is declined gets 402,
        // one whose payment is still pending gets 409, and one with no payment at all answers as
        // unpaid.
        s.route("POST", "Orders/SavePayment", r -> {
            JsonObject o = order(r);
            // paymentType is stored before the checks below, so it stays even when the call is
            // refused.
            if (r.body().has("paymentType")) o.add("paymentType", r.body().get("paymentType"));
            JsonObject payment = payments.get(str(o, "paymentId"));
            if (o.get("paymentStatus").getAsInt() != PAID && payment != null) {
                if ("declined".equals(str(payment, "state"))) throw new ApiError(402, "PAYMENT_DECLINED", "the gateway declined the payment");
                throw new ApiError(409, "ORDER_PAYMENT_INPROCESS", "the payment is not finished");
            }
            return obj("orderId", str(o, "orderId"), "paymentStatus", o.get("paymentStatus"), "paymentType", o.get("paymentType"));
        });
        s.route("POST", "Orders/CancelPayment", r -> {
            // Only an unpaid order gets here. Removing paymentId unlinks the payment, so
            // SavePayment no longer reports its state.
            JsonObject o = order(r);
            if (o.get("paymentStatus").getAsInt() == PAID) throw new ApiError(409, "INVALID_ORDER_STATUS", "the order is paid");
            o.remove("paymentId");
            return priced(o);
        });
        s.route("POST", "Orders/RepeatOrder", r -> {
            JsonObject old = order(r);
            // The built body has no orderId and the request is passed as null, so createOrUpdate
            // gives the copy a fresh UUID. Only store, type and a deep copy of the items carry
            // over, priced from today's menu; promo codes, note and address do not.
            return createOrUpdate(null, obj("order", obj("newStoreId", str(old, "storeId"), "orderType", old.get("orderType"),
                    "orderItems", old.get("orderItems").deepCopy())), r.customer());
        });
        s.route("GET", "Orders/GetPreferedOrderSettings", r -> {
            JsonObject customer = r.customer(), store = server.store(r.query("storeId"));
            // The store's first service type is the default. Any of the customer's orders at that
            // store overrides it, including drafts and cancelled ones.
            JsonElement type = arr(store, "serviceTypes").get(0);
            for (JsonObject o : orders.values()) {
                if (str(o, "customerId").equals(str(customer, "customerId")) && str(o, "storeId").equals(str(store, "id"))) type = o.get("orderType");
            }
            return obj("type", type.getAsString());
        });
        s.route("GET", "Orders/GetAvailableFreeItems", r -> {
            JsonArray items = new JsonArray();
            for (JsonElement code : arr(order(r), "promoCodes")) {
                // Every free item of every code on the order is listed with quantity 0; an item
                // shared by two codes appears twice.
                for (JsonObject free : objects(arr(server.promoByCode(code.getAsString()), "relevantFreeMenuItems"))) {
                    items.add(obj("id", str(free, "id"), "productId", str(free, "id"), "name", str(free, "name"), "quantity", 0));
                }
            }
            return obj("items", items);
        });
        s.route("GET", "Reviews/GetQuestions", r -> {
            r.customer();
            JsonArray results = new JsonArray();
            for (JsonObject q : objects(arr(server.store(r.query("storeId")), "reviewQuestions"))) {
                // A question is kept when its orderTypes contain the orderType query, compared as
                // text.
                if (arr(q, "orderTypes").asList().stream().anyMatch(t -> t.getAsString().equals(r.query("orderType")))) {
                    results.add(obj("id", str(q, "questionId"), "questionId", str(q, "questionId"), "questionText", str(q, "questionText")));
                }
            }
            return obj("results", results);
        });
        s.route("POST", "Reviews/AddReview", r -> {
            JsonObject o = order(r), body = r.body();
            int rating = body.has("rating") ? body.get("rating").getAsInt() : 0;
            // Status is checked before the rating, so a bad rating on an order that is not yet
            // closed gets 409. status() may advance the order to CLOSED on this very call.
            if (status(o) != CLOSED || o.has("review")) throw new ApiError(409, "INVALID_ORDER_STATUS", "only a closed order can be reviewed, once");
            if (rating < 1 || rating > 5) throw new ApiError(400, "INVALID_RATING", "rating 1 to 5");
            JsonObject review = obj("rating", rating, "comment", str(body, "comment"), "answers", arr(body, "answers"),
                    "author", str(r.customer(), "firstName"), "created", StandInServer.date(System.currentTimeMillis()));
            // The same review object goes onto the order and into the store's reviews array, so
            // the store lists what the order holds.
            o.add("review", review);
            server.store(str(o, "storeId")).getAsJsonArray("reviews").add(review);
            return review;
        });
        s.route("GET", "Orders/GetOrders", r -> {
            String customerId = str(verified(r).customer(), "customerId");
            List<JsonObject> placed = new ArrayList<>();
            // Placed orders carry their number from Checkout on.
            for (JsonObject o : orders.values()) if (customerId.equals(str(o, "customerId")) && o.has("number")) placed.add(priced(o));
            // Newest first: numbers 1003, 1002, 1001 come out in that order before skip and take
            // are applied.
            placed.sort(Comparator.comparingLong((JsonObject o) -> o.get("number").getAsLong()).reversed());
            return StandInServer.page(placed, r.number("skip"), r.number("take"), true);
        });
        s.route("GET", "Payments/GetCards", r -> {
            int gateway = gatewayOf(server.store(r.query("storeId")));
            JsonArray cards = new JsonArray();
            // Only cards whose processorType equals the store's gateway are listed; a store
            // without a gateway has 0.
            objects(arr(r.customer(), "cards")).stream().filter(c -> c.get("processorType").getAsInt() == gateway).forEach(cards::add);
            return obj("cards", cards);
        });
        s.route("POST", "Payments/AddCard", this::addCard);
        s.route("POST", "Payments/ChargeCard", r -> {
            JsonObject o = order(r);
            // The card is looked up first, so an unknown cardId gives 404 before the order's state
            // is checked.
            JsonObject card = objects(arr(r.customer(), "cards")).stream().filter(c -> str(c, "id").equals(r.query("cardId"))).findFirst()
                    .orElseThrow(() -> new ApiError(404, "CARD_NOT_FOUND", "no card " + r.query("cardId")));
            // Unlike TryPay, this needs an order already placed (NEW); a draft is refused.
            if (status(o) != NEW || o.get("paymentStatus").getAsInt() == PAID) throw new ApiError(409, "INVALID_ORDER_STATUS", "place the unpaid order first");
            if (card.get("processorType").getAsInt() != gatewayOf(server.store(str(o, "storeId")))) throw new ApiError(400, "CARD_NOT_ACCEPTED", "the card is saved with another gateway");
            // Set before the gateway is asked, so a declined charge still leaves the order marked
            // as paid by mobile.
            o.addProperty("paymentType", MOBILE);
            // The card's processorType is recorded as the payment's gateway. decide does not throw
            // on a decline, so the outcome is read back from the order below.
            decide(startPayment(o, card.get("processorType")));
            if (o.get("paymentStatus").getAsInt() != PAID) throw new ApiError(402, "PAYMENT_DECLINED", "the gateway declined the card");
            return obj("orderId", str(o, "orderId"), "paymentStatus", PAID, "clientSideId", r.query("clientSideId"));
        });
    }

    /**
     * Creates a draft from the request's order (CreateOrderRequest "order": an OrderDto), or
     * replaces a draft's contents, and answers it priced.
     */
    private JsonElement createOrUpdate(Request r, JsonObject customer) {
        // Takes the body from the request; RepeatOrder calls the three-argument form directly with
        // a body it builds.
        return createOrUpdate(r, r.body(), customer);
    }

    private JsonElement createOrUpdate(Request r, JsonObject body, JsonObject customer) {
        // Accepts either a CreateOrderRequest, with the order under "order", or the order object
        // itself.
        JsonObject in = body.has("order") ? body.getAsJsonObject("order") : body;
        // The id comes from the body's orderId, else the Order header, else a new UUID. When r is
        // null the header is skipped.
        String orderId = str(in, "orderId") != null ? str(in, "orderId") : r != null && r.header("Order") != null ? r.header("Order") : UUID.randomUUID().toString();
        JsonObject o = orders.get(orderId);
        // An existing id is refused if it belongs to another customer or is past DRAFT, so a
        // caller can replace only their own draft.
        if (o != null && (!str(o, "customerId").equals(str(customer, "customerId")) || status(o) != DRAFT)) {
            throw new ApiError(409, "INVALID_ORDER_STATUS", "order " + orderId + " can no longer be changed");
        }
        // The store is taken from newStoreId, else store.id, else storeId.
        String storeId = str(in, "newStoreId") != null ? str(in, "newStoreId") : in.has("store") ? str(in.getAsJsonObject("store"), "id") : str(in, "storeId");
        JsonObject store = server.store(storeId);
        // A missing or JSON-null orderType falls back to the store's first service type. The check
        // then compares as strings, so 4 and "4" both match a served type.
        JsonElement type = in.has("orderType") && !in.get("orderType").isJsonNull() ? in.get("orderType") : arr(store, "serviceTypes").get(0);
        if (!arr(store, "serviceTypes").asList().stream().anyMatch(t -> t.getAsString().equals(type.getAsString()))) {
            throw new ApiError(400, "ORDER_TYPE_NOT_AVAILABLE", "the store does not serve order type " + type);
        }
        // The draft is rebuilt from the request. Only pointsSpent and tip carry over from the old
        // draft, and dateCreated resets to now. Items are taken as sent and are not copied.
        JsonObject next = obj("orderId", orderId, "customerId", str(customer, "customerId"), "storeId", storeId, "orderType", type.getAsInt(),
                "orderStatus", DRAFT, "paymentStatus", UNPAID, "dateCreated", StandInServer.date(System.currentTimeMillis()),
                "orderItems", arr(in, "orderItems"), "pointsSpent", o != null ? o.get("pointsSpent") : 0, "tip", o != null ? o.get("tip") : null);
        // Optional fields are copied only when present; because next is new, an absent key drops
        // what the old draft had.
        for (String key : new String[] {"note", "deliveryAddress", "tableId", "partySize", "vendingDeviceId", "paymentType", "changeFrom", "deliveryTime"}) {
            if (in.has(key)) next.add(key, in.get(key));
        }
        if (in.has("selectedGifts")) next.add("selectedGifts", in.get("selectedGifts"));
        JsonArray codes = new JsonArray();
        // Codes are stored upper-cased, with Locale.ROOT so the default locale does not change the
        // result; "summer10" and "SUMMER10" become the same code.
        for (JsonObject code : objects(arr(in, "promoCodes"))) codes.add(str(code, "promoCode").toUpperCase(Locale.ROOT));
        next.add("promoCodes", codes);
        // Pricing runs before the put, so a draft that fails to price (unavailable items, bad
        // modifiers, bad promo or gift) leaves the stored draft unchanged.
        JsonObject answer = priced(next);
        orders.put(orderId, next);
        return answer;
    }

    /**
     * The order as OrderSyncResult / order detail: each line priced from the menu with its
     * modifiers, promo discounts, delivery fee, points and tip.
     */
    JsonObject priced(JsonObject o) {
        // Pricing throws instead of answering on any problem. It also writes the clamped
        // pointsSpent back into o, so any call can lower the stored points.
        JsonObject store = server.store(str(o, "storeId"));
        // Stock is taken at checkout: only a draft is checked against it.
        boolean draft = o.get("orderStatus").getAsInt() == DRAFT;
        JsonArray lines = new JsonArray(), unavailable = new JsonArray();
        BigDecimal items = BigDecimal.ZERO;
        for (JsonObject line : objects(arr(o, "orderItems"))) {
            String lineId = str(line, "id");
            // A missing quantity counts as 1.
            int quantity = line.has("quantity") ? line.get("quantity").getAsInt() : 1;
            // The item is found by menuItemId, falling back to itemId, across all menu categories.
            JsonObject item = menuItem(store, str(line, "menuItemId") != null ? str(line, "menuItemId") : str(line, "itemId"));
            // Problems are collected rather than thrown at once, so the client gets the whole
            // list. With stock 2 and quantity 3, the entry says availableAmount 2. Placed orders
            // skip the stock check.
            if (item == null || quantity < 1 || draft && quantity > item.get("stock").getAsInt()) {
                unavailable.add(obj("orderItemId", lineId, "availableAmount", item == null ? 0 : item.get("stock").getAsInt()));
                continue;
            }
            // A weighed line (its weight sent) is priced by that weight.
            BigDecimal unit = str(line, "weight") != null ? num(item, "price").multiply(num(line, "weight")).setScale(2, RoundingMode.HALF_UP) : num(item, "price");
            // For a weighed line, unit starts as price times weight rounded to cents: 12.50 × 0.35
            // = 4.375, which gives 4.38. Modifier prices are then added unweighted.
            JsonArray modifiers = new JsonArray();
            Map<String, Integer> perGroup = new HashMap<>();
            // All three keys are read the same way; each choice is looked up among the item's
            // modifierGroups, whichever key sent it.
            for (String key : new String[] {"modifiers", "simpleModifiers", "compoundModifiers"}) {
                for (JsonObject m : objects(arr(line, key))) {
                    String modifierId = str(m, "modifierId") != null ? str(m, "modifierId") : str(m, "id");
                    int count = m.has("quantity") ? m.get("quantity").getAsInt() : 1;
                    JsonObject group = objects(arr(item, "modifierGroups")).stream()
                            .filter(g -> objects(arr(g, "choices")).stream().anyMatch(c -> str(c, "id").equals(modifierId))).findFirst().orElse(null);
                    // The first group holding the id also holds a choice with that id, so get()
                    // finds one whenever group is set.
                    JsonObject choice = group == null ? null : objects(arr(group, "choices")).stream().filter(c -> str(c, "id").equals(modifierId)).findFirst().get();
                    // Stock is needed for every unit of the line: 2 extra shots on 3 cups need 6.
                    if (choice == null || draft && count * quantity > choice.get("stock").getAsInt()) {
                        unavailable.add(obj("orderItemId", lineId, "modifierId", modifierId, "availableAmount", choice == null ? 0 : choice.get("stock").getAsInt()));
                        continue;
                    }
                    // Per-group totals feed the min/max check below.
                    perGroup.merge(str(group, "id"), count, Integer::sum);
                    // Modifier prices go into the unit price. A 3.00 item with a 0.50 choice taken
                    // twice costs 4.00 a unit, so 12.00 for quantity 3.
                    unit = unit.add(num(choice, "price").multiply(BigDecimal.valueOf(count)));
                    modifiers.add(obj("modifierId", modifierId, "name", str(choice, "name"), "quantity", count, "price", num(choice, "price")));
                }
            }
            // Every group of the item is checked, including groups nothing was chosen from, so a
            // group with min 1 and no choice fails. This throws at once, ahead of any
            // unavailability collected for later lines.
            for (JsonObject g : objects(arr(item, "modifierGroups"))) {
                int chosen = perGroup.getOrDefault(str(g, "id"), 0);
                if (chosen < g.get("min").getAsInt() || chosen > g.get("max").getAsInt()) {
                    throw new ApiError(400, "INVALID_MODIFIERS", str(item, "name") + ": choose " + g.get("min") + " to " + g.get("max") + " of " + str(g, "name"));
                }
            }
            items = items.add(unit.multiply(BigDecimal.valueOf(quantity)));
            // The options are its groups' choices, which OrderItemDto keeps as compoundModifiers (its modifiers
            // and simpleModifiers are an item's own modifiers, which no seed item has).
            lines.add(obj("id", lineId, "menuItemId", str(item, "id"), "name", str(item, "name"), "quantity", quantity, "price", unit,
                    "unitPrice", unit, "totalPrice", unit.multiply(BigDecimal.valueOf(quantity)), "compoundModifiers", modifiers));
        }
        // All unavailable lines and modifiers go out together with 409.
        if (unavailable.size() > 0) throw new ApiError(409, "INVENTORY_ITEM_ENDED", "some items are not available", unavailable);

        BigDecimal discount = BigDecimal.ZERO;
        JsonArray promoCodes = new JsonArray();
        String now = StandInServer.date(System.currentTimeMillis());
        for (JsonElement code : arr(o, "promoCodes")) {
            JsonObject promo = server.promoByCode(code.getAsString());
            // An unknown code, a date outside validFrom to validTo, or a store missing from a
            // non-empty relevantStores is refused. An empty relevantStores means any store. Dates
            // are compared as the text StandInServer.date produces.
            if (promo == null || str(promo, "validFrom").compareTo(now) > 0 || str(promo, "validTo").compareTo(now) < 0 || (arr(promo, "relevantStores").size() > 0
                    && objects(arr(promo, "relevantStores")).stream().noneMatch(s -> str(s, "id").equals(str(store, "id"))))) {
                throw new ApiError(400, "INVALID_PROMO_CODE", "promo code " + code.getAsString() + " does not apply here");
            }
            BigDecimal value = num(promo, "awardValue");
            // Award type 1 is a fixed amount and 2 a percentage of the items total in cents: 10 on
            // 45.00 gives 4.50. Discounts from several codes add up, and any other type adds
            // nothing but the code is still listed.
            if ("1".equals(str(promo, "awardType"))) discount = discount.add(value);
            if ("2".equals(str(promo, "awardType"))) discount = discount.add(items.multiply(value).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));
            promoCodes.add(obj("promoCode", code.getAsString()));
        }
        // A promo code with free items lets the order take one of them (selectedGifts), at no charge.
        int maxGifts = 0, gifts = 0;
        // The loop above already threw on unknown codes, so each promo here exists. Every code
        // with free items allows one gift, and gift ids are pooled across the codes.
        List<String> free = new ArrayList<>();
        for (JsonElement code : arr(o, "promoCodes")) {
            JsonArray freeItems = arr(server.promoByCode(code.getAsString()), "relevantFreeMenuItems");
            if (freeItems.size() > 0) maxGifts++;
            objects(freeItems).forEach(i -> free.add(str(i, "id")));
        }
        for (JsonObject gift : objects(arr(o, "selectedGifts"))) {
            if (!free.contains(str(gift, "productId"))) throw new ApiError(400, "INVALID_GIFT", str(gift, "productId") + " is not free here");
            // Quantities are summed, so one gift with quantity 2 needs two such codes.
            gifts += gift.get("quantity").getAsInt();
        }
        if (gifts > maxGifts) throw new ApiError(400, "INVALID_GIFT", "at most " + maxGifts + " free items");
        // Capping at the items total keeps afterDiscount from going below zero.
        discount = discount.min(items);
        BigDecimal afterDiscount = items.subtract(discount);
        // The delivery fee applies only to order type 4 and is never discounted.
        BigDecimal delivery = o.get("orderType").getAsInt() == DELIVERY ? num(store, "deliveryFee") : BigDecimal.ZERO;
        // Points can cover only whole units of the discounted items, not delivery or tip: 120.75
        // allows at most 120. The balance leaves this order out, so its own points are not counted
        // twice.
        int maxPoints = Math.min(balance(str(o, "customerId"), o), afterDiscount.intValue());
        int points = Math.min(o.get("pointsSpent").getAsInt(), maxPoints);
        o.addProperty("pointsSpent", points);
        BigDecimal tip = num(o, "tip");

        // amount is the items after discount, plus delivery and tip, less points. For example,
        // items 50.00 with a 10% code, delivery 3.00, tip 2.00 and 20 points give 45.00 + 3.00 +
        // 2.00 − 20 = 30.00. number is null until Checkout.
        JsonObject answer = obj("orderId", str(o, "orderId"), "orderStatus", status(o), "paymentStatus", o.get("paymentStatus"),
                "paymentType", o.get("paymentType"), "orderType", o.get("orderType"), "number", o.get("number"), "dateCreated", str(o, "dateCreated"),
                "store", obj("id", str(store, "id"), "name", str(store, "name"), "address", str(store, "address")),
                "orderItems", lines, "promoCodes", promoCodes, "canUsePromoCode", true, "subTotalWithoutDelivery", items,
                "subTotal", items.add(delivery), "totalDiscounts", discount, "totalTaxes", BigDecimal.ZERO, "serviceFee", BigDecimal.ZERO,
                "surcharge", BigDecimal.ZERO, "tip", tip, "pointsSpent", points, "maxPointsUsableForOrder", maxPoints,
                "amount", afterDiscount.add(delivery).add(tip).subtract(BigDecimal.valueOf(points)));
        // The order's store carries the tenant's settings and currency, as a store view does (the cart reads its tax rate).
        answer.getAsJsonObject("store").add("settings", server.tenant().get("settings"));
        answer.getAsJsonObject("store").add("currency", server.tenant().get("currency"));
        if (maxGifts > 0) answer.addProperty("maxGiftsQty", maxGifts);
        if (gifts > 0) answer.add("selectedGifts", arr(o, "selectedGifts"));
        // deliveryZoneId is set only for a paid delivery whose saved address has coordinates
        // within the store's deliveryRadius.
        JsonObject address = savedAddress(o);
        if (delivery.signum() > 0 && address != null && address.has("latitude") && StandInServer.distance(store, address.get("latitude").getAsDouble(),
                address.get("longitude").getAsDouble()) <= store.get("deliveryRadius").getAsDouble()) {
            answer.addProperty("deliveryZoneId", "z-" + str(store, "id"));
        }
        if (delivery.signum() > 0) {
            JsonArray service = new JsonArray();
            service.add(obj("name", "Delivery", "price", delivery));
            answer.add("serviceItems", service);
        }
        for (String key : new String[] {"note", "deliveryAddress", "tableId", "partySize", "changeFrom", "vendingDeviceId", "expectedTime", "deliveryTime"}) {
            if (o.has(key)) answer.add(key, o.get(key));
        }
        // expectedTime is set by Checkout, so only placed orders report this fixed interval.
        if (o.has("expectedTime")) answer.addProperty("expectedIntervalInMinutes", 10);
        return answer;
    }

    /**
     * Scans the categories in menu order and returns the first item with the id, or null when none
     * has it.
     */
    private static JsonObject menuItem(JsonObject store, String itemId) {
        for (JsonObject category : objects(arr(store, "menu"))) {
            for (JsonObject item : objects(arr(category, "items"))) if (str(item, "id").equals(itemId)) return item;
        }
        return null;
    }

    /**
     * DRAFT to NEW: the store must be open, a delivery must have an address and reach the store's
     * minimum; stock and the customer's points are taken.
     */
    private JsonObject checkout(JsonObject o) {
        // Every check runs before any stock is taken, so a refused Checkout leaves stock
        // untouched.
        JsonObject answer = placeable(o);
        takeStock(answer, server.store(str(o, "storeId")), -1);
        o.addProperty("orderStatus", NEW);
        // A pay-on-site order starts its kitchen clock when placed; an online one waits for
        // decide.
        if (!online(o)) o.addProperty("kitchenFrom", System.currentTimeMillis());
        o.addProperty("number", nextNumber++);
        // The expected time is the requested deliveryTime, else 20 minutes from now.
        o.addProperty("expectedTime", str(o, "deliveryTime") != null ? str(o, "deliveryTime") : StandInServer.date(System.currentTimeMillis() + 20 * 60_000));
        return detail(o);
    }

    /** The draft priced, once Checkout would place it; else Checkout's refusal (ApiError). */
    private JsonObject placeable(JsonObject o) {
        // editable runs first, then pricing, so a paid or advanced order gets 409 and a bad cart
        // its pricing error. A NEW order passes editable and is refused just below as already
        // placed.
        JsonObject answer = priced(editable(o));
        JsonObject store = server.store(str(o, "storeId"));
        if (status(o) != DRAFT) throw new ApiError(409, "INVALID_ORDER_STATUS", "the order is already placed");
        // Unavailable lines throw during pricing, so an empty list means the order was sent with
        // no items.
        if (answer.getAsJsonArray("orderItems").size() == 0) throw new ApiError(400, "ORDER_EMPTY", "the order has no items");
        if (!StandInServer.isOpen(store, LocalDateTime.now())) throw new ApiError(409, "STORE_CLOSED", str(store, "name") + " is closed now");
        if (o.get("orderType").getAsInt() == DELIVERY) {
            if (str(o, "deliveryAddress") == null) throw new ApiError(400, "NO_DELIVERY_ADDRESS", "a delivery needs an address");
            // The minimum is compared with the items total before discount and delivery.
            if (num(answer, "subTotalWithoutDelivery").compareTo(num(store, "minDeliveryAmount")) < 0) {
                throw new ApiError(400, "SMALL_DELIVERY_AMOUNT", "delivery from " + num(store, "minDeliveryAmount"));
            }
        }
        return answer;
    }

    /**
     * The order detail (OrderDetailsDto, as GetOrder, Checkout and UpdatePaymentProperties answer):
     * priced, its deliveryAddress the customer's saved address, where the sync answers carry its id.
     */
    private JsonObject detail(JsonObject o) {
        JsonObject answer = priced(o);
        // The id is swapped for the saved address object, or null when the customer has no address
        // with that id.
        if (answer.has("deliveryAddress")) answer.add("deliveryAddress", savedAddress(o));
        return answer;
    }

    /** The customer's saved address that the order is delivered to, or null. */
    private JsonObject savedAddress(JsonObject o) {
        return objects(arr(server.customerById(str(o, "customerId")), "addresses")).stream()
                .filter(a -> str(a, "customerAddressId").equals(str(o, "deliveryAddress"))).findFirst().orElse(null);
    }

    /**
     * Only a DRAFT or NEW order that is not paid can be cancelled. A pay-on-site order placed more
     * than a minute ago has already moved to 4 through status(), so it is refused.
     */
    private JsonObject cancel(JsonObject o) {
        int status = status(o);
        if (status != DRAFT && status != NEW || o.get("paymentStatus").getAsInt() == PAID) {
            throw new ApiError(409, "INVALID_ORDER_STATUS", "the order can no longer be cancelled");
        }
        // Stock was taken only at checkout, so only a NEW order gives it back. Pricing a placed
        // order skips the stock check.
        if (status == NEW) takeStock(priced(o), server.store(str(o, "storeId")), 1);
        o.addProperty("orderStatus", CANCELED);
        return priced(o);
    }

    /**
     * A sign of −1 takes stock and +1 returns it. Three lattes with 2 shots each move the latte by
     * 3 and the shot choice by 6. Every choice with the modifier's id is adjusted, in whatever
     * group it sits.
     */
    private static void takeStock(JsonObject pricedOrder, JsonObject store, int sign) {
        // menuUpdatedAt changes on every stock move, even when no line moves.
        store.addProperty("menuUpdatedAt", System.currentTimeMillis());
        for (JsonObject line : objects(pricedOrder.getAsJsonArray("orderItems"))) {
            JsonObject item = menuItem(store, str(line, "menuItemId"));
            int quantity = line.get("quantity").getAsInt();
            item.addProperty("stock", item.get("stock").getAsInt() + sign * quantity);
            for (JsonObject m : objects(line.getAsJsonArray("compoundModifiers"))) {
                for (JsonObject g : objects(arr(item, "modifierGroups"))) for (JsonObject c : objects(arr(g, "choices"))) {
                    if (str(c, "id").equals(str(m, "modifierId"))) c.addProperty("stock", c.get("stock").getAsInt() + sign * quantity * m.get("quantity").getAsInt());
                }
            }
        }
    }

    /**
     * TryPayRequest for a placed order or a draft: a saved card (cardToken) or card data in the
     * payload (a JSON object with the card's Number, CVN, ExpiryMonth, ExpiryYear) is decided at
     * once, and a card paid with new card data is saved; else the payload holds the hosted page's
     * settings and the answer carries the gateway's hosted page (formUrl), where it returns to
     * (returnUrl) and the gateway's id of the request (requestId, also as clientSideId), which only
     * the return page's url shows.
     */
    private JsonElement tryPay(Request r) {
        JsonObject o = order(r), body = r.body();
        // The app pays a cart's draft without a Checkout first: the approved payment places it (decide).
        if (status(o) > NEW || o.get("paymentStatus").getAsInt() == PAID) throw new ApiError(409, "INVALID_ORDER_STATUS", "the order is paid or under way");
        // The gateway charges the order's amount: the app's coveredAmount is the order's amount on
        // a web form but the tips alone (or nothing) from its payment service.
        BigDecimal amount = num(priced(o), "amount");
        int storeGateway = gatewayOf(server.store(str(o, "storeId")));
        // payload is a string that is parsed as JSON.
        JsonElement payload = str(body, "payload") == null ? null : com.google.gson.JsonParser.parseString(str(body, "payload"));
        // Card data is recognised only as an object with a Number; any other payload takes the
        // hosted-page path below.
        JsonObject card = payload != null && payload.isJsonObject() && payload.getAsJsonObject().has("Number") ? payload.getAsJsonObject() : null;
        if (card != null || str(body, "cardToken") != null) {
            // A saved card must be the caller's and match the store's gateway; new card data is
            // checked by newCard. Either may throw before any payment starts.
            JsonObject saved = card == null ? savedCard(r.customer(), str(body, "cardToken"), storeGateway)
                    : newCard(storeGateway, str(card, "Number"), str(card, "CVN"), str(card, "ExpiryMonth"), str(card, "ExpiryYear"), null);
            String paymentId = startPayment(o, body.get("paymentGateway"));
            // On approval decide places a draft through checkout. On a decline the payment stays
            // in the map as declined and linked to the order.
            decide(paymentId);
            if (o.get("paymentStatus").getAsInt() != PAID) throw new ApiError(402, "PAYMENT_DECLINED", "the gateway declined the card");
            // New card data is saved only after approval, at the end of the list rather than as
            // the default.
            if (card != null) keepCard(r.customer(), saved, false);
            return obj("orderId", str(o, "orderId"), "paymentStatus", PAID, "card", saved);
        }
        // The payment stays pending until the hosted page's Pay button posts.
        String paymentId = startPayment(o, body.get("paymentGateway")), requestId = UUID.randomUUID().toString();
        payments.get(paymentId).addProperty("requestId", requestId);
        String page = server.baseUrl() + "gateway/" + paymentId;
        // The processors read the form fields as a string holding a JSON object of strings.
        return obj("formUrl", page, "formMethod", "GET", "returnUrl", page + "/return?requestId=" + requestId, "requestId", requestId,
                "clientSideId", requestId, "requestPayload", obj("orderId", str(o, "orderId"), "amount", amount.toPlainString()).toString());
    }

    /**
     * The customer's card saved with the store's gateway.
     */
    private static JsonObject savedCard(JsonObject customer, String cardId, int gateway) {
        // A card not among the caller's cards gives 404, and one saved with another gateway gives
        // 400.
        JsonObject card = objects(arr(customer, "cards")).stream().filter(c -> str(c, "id").equals(cardId)).findFirst()
                .orElseThrow(() -> new ApiError(404, "CARD_NOT_FOUND", "no card " + cardId));
        if (card.get("processorType").getAsInt() != gateway) throw new ApiError(400, "CARD_NOT_ACCEPTED", "the card is saved with another gateway");
        return card;
    }

    /**
     * A pending payment of the order's amount through the gateway; its id.
     */
    private String startPayment(JsonObject o, JsonElement gatewayId) {
        // The amount is fixed when the payment starts, so later changes to the order do not change
        // what the gateway is asked for. The order's paymentId is overwritten, so it always points
        // at the latest payment.
        String paymentId = UUID.randomUUID().toString();
        payments.put(paymentId, obj("orderId", str(o, "orderId"), "amount", num(priced(o), "amount"), "state", "pending", "gateway", gatewayId));
        o.addProperty("paymentId", paymentId);
        return paymentId;
    }

    /**
     * Payments/AddCard: CardData with a number passing the Luhn check, an expiry not past and a
     * 3 or 4 digit CVN is saved (masked, never its CVN) with the store's gateway; a default card
     * comes first.
     */
    private JsonElement addCard(Request r) {
        JsonObject data = r.body();
        // The gateway comes from the storeId query, and the card is tied to it through
        // processorType.
        JsonObject card = newCard(gatewayOf(server.store(r.query("storeId"))), str(data, "number"), str(data, "cvn"),
                str(data, "expiryMonth"), str(data, "expiryYear"), r.query("clientSideId"));
        // A card marked isDefault is put first; any other card is appended.
        keepCard(r.customer(), card, data.has("isDefault") && data.get("isDefault").getAsBoolean());
        return card;
    }

    /**
     * A card checked as AddCard checks it, masked, for the gateway.
     */
    private static JsonObject newCard(int gateway, String numberText, String cvn, String monthText, String yearText, String clientSideId) {
        // A store with gateway 0 takes no cards, so this is refused before the card data is looked
        // at.
        if (gateway == 0) throw new ApiError(400, "PAYMENTS_DISABLED", "the store takes no card payments");
        // String.valueOf turns a missing number into "null", which fails the digit pattern, so a
        // missing number gives INVALID_CARD. Spaces and dashes are stripped first.
        String number = String.valueOf(numberText).replaceAll("[\\s-]", "");
        if (!number.matches("[0-9]{12,19}") || !luhn(number)) throw new ApiError(400, "INVALID_CARD", "the card number is not valid");
        if (!String.valueOf(cvn).matches("[0-9]{3,4}")) throw new ApiError(400, "INVALID_CARD", "the CVN has 3 or 4 digits");
        int month = Integer.parseInt(String.valueOf(monthText)), year = Integer.parseInt(String.valueOf(yearText));
        // A two-digit year counts as 20xx, so "27" means 2027. A card stays valid through its
        // expiry month because only months before the current one count as expired.
        if (month < 1 || month > 12 || YearMonth.of(year < 100 ? 2000 + year : year, month).isBefore(YearMonth.now())) {
            throw new ApiError(400, "CARD_EXPIRED", "the card has expired");
        }
        // Only the last four digits are kept, in alias and cardNumber; the full number and CVN are
        // not stored.
        String last = number.substring(number.length() - 4);
        return obj("id", UUID.randomUUID().toString(), "processorType", gateway, "alias", "\u2022\u2022\u2022\u2022 " + last,
                "cardNumber", "**** **** **** " + last, "clientSideId", clientSideId);
    }

    private static void keepCard(JsonObject customer, JsonObject card, boolean isDefault) {
        if (!customer.has("cards")) customer.add("cards", new JsonArray());
        JsonArray cards = customer.getAsJsonArray("cards");
        if (isDefault) {
            // asList is a view backed by the array, so inserting at 0 puts the card first.
            cards.asList().add(0, card);
        } else {
            cards.add(card);
        }
    }

    /**
     * Starting from the rightmost digit, every second digit is doubled, with 9 taken off when the
     * double goes above 9. The number passes when the sum ends in 0: 79927398713 sums to 70.
     */
    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? d : d * 2 > 9 ? d * 2 - 9 : d * 2;
        }
        return sum % 10 == 0;
    }

    private static int gatewayOf(JsonObject store) {
        // A store without paymentGateway counts as 0, which newCard refuses.
        return store.has("paymentGateway") ? store.get("paymentGateway").getAsInt() : 0;
    }

    /**
     * Asks the gateway for the payment, once the order can be placed: a draft that Checkout would
     * refuse (below the delivery minimum, store closed, ...) is declined and nothing is charged.
     */
    private void decide(String paymentId) {
        // The order is found through the payment's orderId, not the order's current paymentId.
        JsonObject payment = payments.get(paymentId);
        JsonObject o = orders.get(str(payment, "orderId"));
        boolean paid;
        try {
            // A draft must pass Checkout's checks first. Any ApiError, from those checks or from
            // the gateway call, counts as a decline, so nothing is charged or placed. Other
            // exceptions are not caught.
            if (status(o) == DRAFT) placeable(o);
            paid = gateway.approves(str(payment, "orderId"), num(payment, "amount"));
        } catch (ApiError refused) {
            paid = false;
        }
        payment.addProperty("state", paid ? "paid" : "declined");
        System.out.println("[stand-in] gateway: " + num(payment, "amount") + " for order " + str(payment, "orderId") + " " + str(payment, "state"));
        if (paid) {
            // A paid draft is placed first, taking stock and getting a number. kitchenFrom is then
            // reset to now, so the kitchen steps count from the payment.
            if (status(o) == DRAFT) checkout(o);
            o.addProperty("paymentStatus", PAID);
            o.addProperty("kitchenFrom", System.currentTimeMillis());
        }
    }

    /**
     * The hosted page: gateway/<id> (GET, or POST with the processor's form fields) shows the
     * amount and a Pay button; the button posts to gateway/<id>/pay, which asks the gateway and
     * goes on to the return page (the returnUrl TryPay named), which shows the outcome.
     */
    void gatewayPage(HttpExchange exchange, String rest) throws IOException {
        // rest is the path after gateway/; dropping a trailing /return or /pay leaves the payment
        // id.
        String paymentId = rest.replaceFirst("/(return|pay)$", "");
        JsonObject payment = payments.get(paymentId);
        String page = server.baseUrl() + "gateway/" + paymentId;
        if (payment == null) {
            StandInServer.reply(exchange, 404, "text/html", "<html><body>Unknown payment</body></html>");
        } else if (rest.endsWith("/return")) {
            StandInServer.reply(exchange, 200, "text/html", "<html><body>Payment " + str(payment, "state") + "</body></html>");
        } else if (rest.endsWith("/pay") && "POST".equals(exchange.getRequestMethod())) {
            if ("pending".equals(str(payment, "state"))) decide(paymentId);
            exchange.getResponseHeaders().set("Location", page + "/return?requestId=" + str(payment, "requestId"));
            StandInServer.reply(exchange, 303, "text/html", "");
        } else {
            StandInServer.reply(exchange, 200, "text/html", "<html><body><p>Order payment: " + num(payment, "amount") + "</p>"
                    + "<form method=\"post\" action=\"" + page + "/pay\"><button type=\"submit\">Pay</button></form></body></html>");
        }
    }

    /**
     * The caller's order named by the orderId query, the Order header or the body's orderId.
     */
    private JsonObject order(Request r) {
        JsonObject customer = r.customer();
        // The id comes from the orderId query, else the Order header, else the body's orderId.
        String orderId = r.query("orderId") != null ? r.query("orderId") : r.header("Order") != null ? r.header("Order") : str(r.body(), "orderId");
        JsonObject o = orderId == null ? null : orders.get(orderId);
        // Another customer's order is reported as not found, the same as an unknown id.
        if (o == null || !str(o, "customerId").equals(str(customer, "customerId"))) throw new ApiError(404, "ORDER_NOT_FOUND", "no order " + orderId);
        return o;
    }

    private JsonObject editable(JsonObject o) {
        // Allows DRAFT or NEW, and only while unpaid; status() may move an order past NEW during
        // this check.
        if (status(o) > NEW || o.get("paymentStatus").getAsInt() == PAID) throw new ApiError(409, "INVALID_ORDER_STATUS", "the order can no longer be changed");
        return o;
    }

    /** The request, once its customer's sign-in contacts are confirmed; else CONTACT_NOT_VERIFIED. */
    private static Request verified(Request r) {
        for (JsonObject c : objects(arr(r.customer(), "contacts"))) {
            // Only login contacts matter; the first unconfirmed one gives 403.
            if (c.get("loginUse").getAsBoolean() && !c.get("isConfirmed").getAsBoolean()) {
                throw new ApiError(403, "CONTACT_NOT_VERIFIED", "confirm " + str(c, "contactValue") + " by its code first");
            }
        }
        return r;
    }

    /**
     * The stored status, moved on through the kitchen's steps from the moment a placed order is
     * paid, or placed when it is paid on site.
     */
    private int status(JsonObject o) {
        if (o.has("kitchenFrom") && o.get("orderStatus").getAsInt() != CANCELED) {
            // The clock is advanced by kitchenTimePassed. For an order whose kitchenFrom was 150 s
            // ago, steps is 2 and the status becomes 5. The cap is applied before the int cast.
            long steps = (System.currentTimeMillis() + kitchenTimePassed - o.get("kitchenFrom").getAsLong()) / KITCHEN_STEP_MS;
            // The advanced status is written back, so code that reads orderStatus directly sees it
            // only after a status() call. A cancelled order keeps CANCELED.
            o.addProperty("orderStatus", KITCHEN[(int) Math.min(steps, KITCHEN.length - 1)]);
        }
        return o.get("orderStatus").getAsInt();
    }

    /**
     * Paid online: GIFT_CARD 3 or MOBILE 4 (OrderDto.PaymentType).
     */
    private static boolean online(JsonObject o) {
        // A missing or null paymentType counts as not online, so Checkout starts the kitchen clock
        // for it.
        return o.has("paymentType") && !o.get("paymentType").isJsonNull() && o.get("paymentType").getAsInt() >= 3;
    }

    /**
     * The customer's points less those spent on placed orders, leaving out one order.
     */
    int balance(String customerId, JsonObject except) {
        // The customer's stored points, less pointsSpent on each of their orders past DRAFT and
        // not cancelled. With 500 points and placed orders spending 100 and 50, the balance is
        // 350.
        int points = server.customerById(customerId).get("points").getAsInt();
        for (JsonObject o : orders.values()) {
            int status = o.get("orderStatus").getAsInt();
            // except is compared by identity, which leaves the order being priced out of its own
            // balance. The raw orderStatus is read here, but DRAFT and CANCELED never advance, so
            // the result is the same.
            if (o != except && customerId.equals(str(o, "customerId")) && status != DRAFT && status != CANCELED) points -= o.get("pointsSpent").getAsInt();
        }
        return points;
    }
}
