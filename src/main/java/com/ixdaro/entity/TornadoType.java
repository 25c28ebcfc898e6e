/*
 * Lists the vortex kinds, synced by ordinal and saved by name, so their order matters.
 */
package com.ixdaro.entity;

public enum TornadoType {
    TORNADO,
    GUSTNADO,
    DUST_DEVIL,
    LANDSPOUT
}
