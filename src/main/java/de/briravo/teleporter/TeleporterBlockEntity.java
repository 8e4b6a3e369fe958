/*
 * Holds a teleporter's name as block data and saves and loads it under a single key. Setting a
 * name trims it, turns null into an empty name and marks the block for saving.
 */
package de.briravo.teleporter;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Die Blockdaten des Teleporters: sein Name.
 */
public class TeleporterBlockEntity extends BlockEntity {
    private static final String SCHLUESSEL = "teleporter_name";

    private String name = "";

    public TeleporterBlockEntity(BlockPos stelle, BlockState zustand) {
        super(Teleporter.BLOCKDATEN_TYP.get(), stelle, zustand);
    }

    public String name() {
        return name;
    }

    public void nameSetzen(String neu) {
        // Trimming means a name of only spaces becomes empty, so hatNamen reports false.
        name = neu == null ? "" : neu.strip();
        setChanged();
    }

    public boolean hatNamen() {
        return !name.isEmpty();
    }

    @Override
    protected void saveAdditional(ValueOutput ausgabe) {
        super.saveAdditional(ausgabe);
        ausgabe.putString(SCHLUESSEL, name);
    }

    @Override
    protected void loadAdditional(ValueInput eingabe) {
        super.loadAdditional(eingabe);
        // Block data without the key loads as an empty name.
        name = eingabe.getStringOr(SCHLUESSEL, "");
    }
}
