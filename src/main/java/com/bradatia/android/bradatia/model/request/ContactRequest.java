/*
 * Request body holding a contact form's name, email, phone, subject and message.
 */
package com.bradatia.android.bradatia.model.request;

public class ContactRequest {
    public String name;

    public String email;

    public String phone;

    public String subject;

    public String message;
}
