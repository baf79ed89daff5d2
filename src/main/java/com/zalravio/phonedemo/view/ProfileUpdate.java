package com.zalravio.phonedemo.view;

/**
 * The drawer's profile screen (Home, extra "name"): the same form and endpoints as
 * ProfileUpdateForInquiryPage3, except that saving returns to Home instead of opening enquiry
 * page 3.
 */
public class ProfileUpdate extends ProfileUpdateForInquiryPage3 {
}
