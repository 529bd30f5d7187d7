package com.daltanex;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import standin.Game;

/** The stand-in game, started once for all tests (mods load once a JVM, as in the game). */
public final class TestGame {
    private TestGame() {}

    public static Game get() {
        try {
            return Game.start(new File("target/test-game"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
