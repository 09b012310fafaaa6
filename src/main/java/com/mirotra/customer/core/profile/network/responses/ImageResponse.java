/*
 * Server result wrapper whose payload is an ImageDto.
 */
package com.mirotra.customer.core.profile.network.responses;

import com.mirotra.customer.core.store.network.models.ImageDto;

public class ImageResponse extends app.core.result.PaymentResult<ImageDto> {}
