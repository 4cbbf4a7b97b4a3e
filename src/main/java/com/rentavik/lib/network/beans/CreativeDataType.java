package com.rentavik.lib.network.beans;

/** In the order of the "dataType" codes, from 0. */
public enum CreativeDataType {
    CreativeDataType_html,
    CreativeDataType_redirect,
    CreativeDataType_mraid,
    CreativeDataType_ormma,
    CreativeDataType_rewards
}
