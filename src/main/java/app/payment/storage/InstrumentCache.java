/*
 * Keeps saved payment instruments as one JSON object in the account value
 * modern_payment_instruments via Auth, mapping each string key (passed as orderId) to a list of
 * instruments. Every public method reloads and parses the whole map with loadCards. Mutators
 * change one key's list and write the whole map back with saveCards, so nothing is held in memory
 * between calls. After each change updateDefaultFlags resets the isDefault flags of that list. A
 * missing account or unreadable JSON reads as an empty map.
 */
package app.payment.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.auth.PosAccountNotExistsException;
import com.mirotra.customer.core.auth.Auth;
import com.mirotra.customer.core.common.network.misc.JsonUtils;

import app.network.ErrorLogger;
import app.payment.details.PaymentInstrument;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstrumentCache {

    private static final String TAG = "CardsLocalStorage";
    /**
     * The TypeToken keeps the generic type so Gson rebuilds the values as PaymentInstrument lists.
     */
    private static final Type MAP_TYPE = new TypeToken<Map<String, List<PaymentInstrument>>>() {
    }.getType();

    /**
     * With an id, the matching entry is flagged and every other entry is cleared. With a null or
     * empty id, the first flagged entry keeps its flag and later flagged entries are cleared. If
     * no entry was flagged, the first entry gets the flag. For example, [F,T,T] becomes [F,T,F],
     * and [F,F] becomes [T,F].
     */
    private void updateDefaultFlags(final List<PaymentInstrument> instruments, final String defaultCardId) {
        if (instruments == null || instruments.isEmpty()) return;
        boolean hasDefault = !TextUtils.isEmpty(defaultCardId);
        for (PaymentInstrument i : instruments) {
            if (i.getId().equals(defaultCardId)) {
                i.isDefault = true;
                continue;
            }
            if (hasDefault) i.isDefault = false;
            // With no target id, finding the first flagged entry turns hasDefault on, so the line
            // above clears every later entry.
            if (!hasDefault && i.isDefault) hasDefault = true;
        }
        if (!hasDefault) {
            // Reached only when no id was given and nothing was flagged; the guard at the top
            // ensures index 0 exists.
            instruments.get(0).isDefault = true;
        }
    }

    private Map<String, List<PaymentInstrument>> loadCards() {
        String json = null;
        try {
            json = Auth.getAccountValue("modern_payment_instruments");
        } catch (PosAccountNotExistsException e) {
            // A missing account is logged as info and leaves json null, which the next line treats
            // as an empty store.
            ErrorLogger.logInfo(TAG, "No account");
        }
        if (TextUtils.isEmpty(json)) return new HashMap<>();
        Map<String, List<PaymentInstrument>> map;
        try {
            Gson gson = JsonUtils.getGson();
            map = gson.fromJson(json, MAP_TYPE);
        } catch (JsonSyntaxException e) {
            ErrorLogger.logException(e);
            // Malformed JSON is logged and the stored value wiped, so the next load starts from an
            // empty map instead of failing on the same text again.
            saveCards(null);
            map = new HashMap<>();
        }
        return map;
    }

    private void saveCards(final Map<String, List<PaymentInstrument>> cards) {
        String json = null;
        try {
            if (cards != null && !cards.isEmpty()) {
                final Gson gson = JsonUtils.getGson();
                json = gson.toJson(cards);
            }
            // A null or empty map is stored as null, removing the value rather than writing an
            // empty JSON object.
            if (TextUtils.isEmpty(json)) Auth.putAccountValue("modern_payment_instruments", null);
            else Auth.putAccountValue("modern_payment_instruments", json);
        } catch (PosAccountNotExistsException e) {
            // Failures are only logged; callers get no sign that the write did not happen.
            ErrorLogger.logException(e);
        } catch (JsonSyntaxException e) {
            ErrorLogger.logException(e);
        }
    }

    public void removeCard(final String cardId, final String orderId) {
        if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(orderId)) return;
        final Map<String, List<PaymentInstrument>> cards = loadCards();
        final List<PaymentInstrument> instruments = cards.get(orderId);
        if (instruments == null || instruments.isEmpty()) return;
        final List<PaymentInstrument> updatedInstruments = new ArrayList<>();
        for (PaymentInstrument i : instruments) {
            // Drops every entry with that id, not just the first.
            if (!i.getId().equals(cardId)) updatedInstruments.add(i);
        }
        // Re-picks the default: if the removed card held the flag, the first remaining card
        // receives it.
        updateDefaultFlags(updatedInstruments, null);
        if (updatedInstruments.isEmpty()) {
            // An emptied list removes its key, so getCards returns a fresh empty list for it
            // afterwards.
            cards.remove(orderId);
        } else {
            cards.put(orderId, updatedInstruments);
        }
        saveCards(cards);
    }

    public PaymentInstrument getDefaultCard(final String orderId) {
        if (TextUtils.isEmpty(orderId)) return null;
        final List<PaymentInstrument> instruments = getCards(orderId);
        if (instruments.isEmpty()) return null;
        // The first flagged entry wins; with none flagged, the first entry is returned.
        for (PaymentInstrument i : instruments) {
            if (i.isDefault) return i;
        }
        return instruments.get(0);
    }

    public PaymentInstrument getCard(final String orderId, final String cardId) {
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(cardId)) return null;
        final List<PaymentInstrument> instruments = getCards(orderId);
        for (PaymentInstrument i : instruments) {
            // cardId is the receiver, so entries with a null id are skipped rather than throwing.
            if (cardId.equals(i.getId())) return i;
        }
        return null;
    }

    /** The card with this id under any key, or null. */
    public PaymentInstrument getById(final String cardId) {
        if (TextUtils.isEmpty(cardId)) return null;
        // The store is parsed once per call; a null list under a key, which replaceCards can
        // store, is skipped.
        for (List<PaymentInstrument> instruments : loadCards().values()) {
            if (instruments == null) continue;
            for (PaymentInstrument i : instruments) {
                if (cardId.equals(i.getId())) return i;
            }
        }
        return null;
    }

    public List<PaymentInstrument> getCards(final String orderId) {
        if (TextUtils.isEmpty(orderId)) return new ArrayList<>();
        Map<String, List<PaymentInstrument>> cards = loadCards();
        List<PaymentInstrument> instruments = cards.get(orderId);
        // The list comes from a freshly parsed map, so changing it does not touch storage until
        // one of the save methods writes.
        return instruments == null ? new ArrayList<>() : instruments;
    }

    public void setDefaultCard(final String cardId, final String orderId) {
        if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(orderId)) return;
        final Map<String, List<PaymentInstrument>> cards = loadCards();
        final List<PaymentInstrument> instruments = cards.get(orderId);
        // A key with no list makes updateDefaultFlags return at once, and the unchanged map is
        // still written back.
        updateDefaultFlags(instruments, cardId);
        saveCards(cards);
    }

    public void saveCard(final PaymentInstrument instrument, final String orderId) {
        if (instrument == null || TextUtils.isEmpty(orderId)) return;
        ErrorLogger.logInfo(TAG, "persistInstrument " + instrument);
        final Map<String, List<PaymentInstrument>> cards = loadCards();
        final List<PaymentInstrument> instruments = cards.get(orderId);
        final List<PaymentInstrument> updatedInstruments;
        if (instruments == null || instruments.isEmpty()) {
            updatedInstruments = new ArrayList<>();
            updatedInstruments.add(instrument);
            cards.put(orderId, updatedInstruments);
        } else {
            boolean replaced = false;
            updatedInstruments = new ArrayList<>();
            for (PaymentInstrument i : instruments) {
                // An entry with the same id is replaced in place, keeping its position; otherwise
                // the new instrument is appended at the end.
                if (i.getId().equals(instrument.getId())) {
                    replaced = true;
                    updatedInstruments.add(instrument);
                } else {
                    updatedInstruments.add(i);
                }
            }
            if (!replaced) updatedInstruments.add(instrument);
            cards.put(orderId, updatedInstruments);
        }
        // A flagged instrument becomes the only default. Otherwise the usual rules apply: saving
        // an unflagged A' over [A(T), B(F)] gives [A'(F), B(F)], so A' at index 0 is flagged
        // again.
        updateDefaultFlags(updatedInstruments, instrument.isDefault ? instrument.getId() : null);
        saveCards(cards);
    }

    public void replaceCards(final List<PaymentInstrument> instruments, final String orderId) {
        if (TextUtils.isEmpty(orderId)) return;
        final Map<String, List<PaymentInstrument>> cards = loadCards();
        // The list is stored as given, null included, and the next line changes the isDefault
        // flags of the caller's own objects.
        cards.put(orderId, instruments);
        updateDefaultFlags(instruments, null);
        saveCards(cards);
    }
}
