package com.norrevex.genesisapp.shared;

/**
 * Flavour-specific injection targets of the app's NetComponent. The branded flavour adds none, so
 * NetComponent's own targets are the whole component.
 */
public interface FlavorNetComponent {
}
