package com.mirotra.customer.core.profile.network;

import com.mirotra.customer.core.auth.network.dto.PointsResponse;
import com.mirotra.customer.core.profile.network.models.CustomerAddress;
import com.mirotra.customer.core.profile.network.models.Contact;
import com.mirotra.customer.core.profile.network.models.CustomerProfile;
import com.mirotra.customer.core.profile.network.responses.CustomerProfileResponse;
import com.mirotra.customer.core.profile.network.responses.ImageResponse;

import java.io.File;

import app.common.model.ProfileUpdate;
import app.core.result.PaymentResult;
import rx.Observable;
import rx.Single;

/**
 * The server's profile calls for the signed-in customer (AppComponent.serviceProfileNetwork()).
 */
public interface ProfileNetworkService {

    Single<CustomerProfileResponse> loadProfile();

    /** Saves the whole profile; answers it as the server now has it. */
    Single<CustomerProfile> saveProfile(CustomerProfile profile);

    /** Changes an address the profile holds. */
    Observable<CustomerAddress> submitProfileChange(CustomerAddress address);

    /** Adds an address to the profile. */
    Observable<CustomerAddress> updateProfileDetails(CustomerAddress address);

    Observable<PaymentResult> addContact(Contact contact);

    Observable<PaymentResult> removeContact(Contact contact);

    /** Sends a verification code to the contact. */
    Observable<PaymentResult> sendCodeToContact(Contact contact);

    /** Confirms the contact with the code sent to it. */
    Observable<PaymentResult> verifyContact(String contact, String code, Contact.ContactType type);

    /** Replaces the contact that had the value {@code oldValue} with {@code contact}. */
    Observable<PaymentResult> verifyContactWithCode(Contact contact, String oldValue);

    /** Makes the contact the one the customer signs in with. */
    Observable<PaymentResult> setContactAsLogin(Contact contact);

    Observable<PaymentResult> updateField(ProfileUpdate update);

    /** Uploads a JPEG as the customer's picture; answers its URL. */
    Single<ImageResponse> uploadImage(File image);

    Single<PaymentResult<PointsResponse>> loadPoints(String customerId);
}
