// Stand-in for Fabric Loader's client entrypoint; the real loader supplies it at run time.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
