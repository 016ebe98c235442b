package org.litepal.crud;

/**
 * Stand-in for the database library's base model (not served): nothing calls a member of it.
 */
public class LitePalSupport {
}
