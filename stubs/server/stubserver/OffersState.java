package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The providers' side of an order: the seed's providers, the price offers they make on new orders
 * near them, and their answer to an accepted offer. An offer's price is the seed's rate for the
 * provider's whole route (to the pickup, or to the destination when there is none, then on to the
 * destination); its time id (TimeTable: 1 half an hour ... 5 more than two hours) is that route
 * at 30 km/h.
 */
final class OffersState {

    static final class Provider {
        final int id;
        final JsonElement name;
        final JsonElement note;
        /** Where the provider is now: the seed's position, then where it drove (BackendServer.providerDrives). */
        double lat;
        double lng;
        final double radiusKm;

        Provider(JsonObject o) {
            id = o.get("id").getAsInt();
            name = o.get("name");
            note = o.get("note");
            lat = o.get("lat").getAsDouble();
            lng = o.get("lng").getAsDouble();
            radiusKm = o.get("radius_km").getAsDouble();
        }
    }

    static final class Offer {
        final int id;
        final int orderId;
        final Provider provider;
        final double price;
        final int time;
        final String createdAt = Store.now();
        boolean refused;

        Offer(int id, int orderId, Provider provider, double price, int time) {
            this.id = id;
            this.orderId = orderId;
            this.provider = provider;
            this.price = price;
            this.time = time;
        }
    }

    final List<Provider> providers = new ArrayList<>();
    final List<Offer> offers = new ArrayList<>();
    private int nextOfferId = 1;

    void readSeed(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("providers")) {
            providers.add(new Provider(e.getAsJsonObject()));
        }
    }

    /** The order's offers that were not refused, oldest first. */
    List<Offer> openOffers(int orderId) {
        List<Offer> open = new ArrayList<>();
        for (Offer offer : offers) {
            if (offer.orderId == orderId && !offer.refused) {
                open.add(offer);
            }
        }
        return open;
    }

    Provider provider(int id) {
        for (Provider provider : providers) {
            if (provider.id == id) {
                return provider;
            }
        }
        return null;
    }

    Offer offer(int id) {
        for (Offer offer : offers) {
            if (offer.id == id) {
                return offer;
            }
        }
        return null;
    }

    /** Each provider whose area holds the order's start and who has not offered yet makes its offer; returns the new ones. */
    List<Offer> makeOffers(Store.Order order, JsonObject pricing) {
        List<Offer> made = new ArrayList<>();
        if (order.status != 1) {
            return made;
        }
        for (Provider provider : providers) {
            double approach = Store.distanceKm(provider.lat, provider.lng, order.startLat(), order.startLng());
            if (approach > provider.radiusKm || hasOffered(provider, order.id)) {
                continue;
            }
            double route = approach + order.distanceKm;
            double price = Math.max(pricing.get("min_price").getAsDouble(),
                    Math.round(pricing.get("base_price").getAsDouble() + pricing.get("price_per_km").getAsDouble() * route));
            int minutes = (int) Math.ceil(route * 2);
            int time = Math.min(5, Math.max(1, (minutes + 29) / 30));
            Offer offer = new Offer(nextOfferId++, order.id, provider, price, time);
            offers.add(offer);
            made.add(offer);
        }
        return made;
    }

    /**
     * The provider of the order's accepted offer answers: 1, it confirms and the order runs
     * (status 3); 2, it refuses, being busy on another running order, so its offer is dropped and
     * the order waits for offers again; 0, nothing waits for an answer.
     */
    int answer(Store store, Store.Order order) {
        Offer accepted = offer(order.offerId);
        if (order.status != 2 || accepted == null) {
            return 0;
        }
        for (Store.Order other : store.orders) {
            if ((other.status == 3 || other.status == 4) && other.providerId == accepted.provider.id) {
                accepted.refused = true;
                order.offerId = 0;
                order.status = 1;
                return 2;
            }
        }
        order.status = 3;
        order.providerId = accepted.provider.id;
        order.offerPrice = accepted.price;
        return 1;
    }

    private boolean hasOffered(Provider provider, int orderId) {
        for (Offer offer : offers) {
            if (offer.orderId == orderId && offer.provider == provider) {
                return true;
            }
        }
        return false;
    }

    /** The keys of OffersModel and OfferDetailsModel; OffersModel reads the rate as a whole number. */
    static JsonObject offerJson(Store store, Offer offer, Store.Order order, String lang, boolean wholeRate) {
        double rate = rate(store, offer.provider.id);
        JsonObject o = new JsonObject();
        o.addProperty("id", offer.id);
        o.addProperty("offer", offer.price);
        o.addProperty("time", String.valueOf(offer.time));
        o.addProperty("note", Store.text(offer.provider.note, lang));
        o.addProperty("provider_id", offer.provider.id);
        o.addProperty("provider_name", Store.text(offer.provider.name, lang));
        if (wholeRate) {
            o.addProperty("provider_rate", Math.round(rate));
        } else {
            o.addProperty("provider_rate", rate);
        }
        int finished = 0;
        for (Store.Order other : store.orders) {
            finished += other.providerId == offer.provider.id && other.status == 5 ? 1 : 0;
        }
        o.addProperty("finished_orders", finished);
        o.addProperty("provider_avatar", "");
        o.addProperty("isSelcted", order.offerId == offer.id ? 1 : 0);
        o.addProperty("created_at", offer.createdAt);
        return o;
    }

    /** The provider's rating: the mean of the ratings users gave it (PayState), 0 with none. */
    static double rate(Store store, int providerId) {
        PayState.Provider provider = store.pay.providers.get(providerId);
        double sum = 0;
        for (PayState.Rating rating : provider.rates) {
            sum += rating.rate;
        }
        return provider.rates.isEmpty() ? 0 : Math.round(sum / provider.rates.size() * 10) / 10.0;
    }
}
