/*
 * Service response carrying a list of ImeiService entries.
 */
package com.bradatia.android.bradatia.model.response;

import com.bradatia.android.bradatia.model.ImeiService;

import java.util.List;

public class ImeiServiceResponse extends ServiceResponse {
    public List<ImeiService> services;
}
