// Stand-in host: the part Forge's launcher plays — tells Mixin that the stand-in service booted.
package standin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class MixinHostServiceBootstrap implements IMixinServiceBootstrap {

    @Override
    public String getName() {
        return "StandIn";
    }

    @Override
    public String getServiceClassName() {
        return MixinHostService.class.getName();
    }

    @Override
    public void bootstrap() {
        // Nothing to set up: the system class loader is already there.
    }
}
