// Стенд-ин Simple Voice Chat.
package de.maxhenkel.voicechat.api;

import java.util.UUID;

public record Group(UUID id, String name, String password, Type type, boolean hidden, boolean persistent) {

    public UUID getId() {
        return id;
    }

    public enum Type {
        /**
         * Only ISOLATED exists here, while the Simple Voice Chat API also has NORMAL and OPEN
         * types.
         */
        ISOLATED
    }

    public static final class Builder {

        private UUID id = UUID.randomUUID();
        private String name;
        private String password;
        private Type type;
        private boolean hidden;
        private boolean persistent;

        public Builder setId(UUID id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setHidden(boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        public Builder setPersistent(boolean persistent) {
            this.persistent = persistent;
            return this;
        }

        public Group build() {
            return new Group(id, name, password, type, hidden, persistent);
        }
    }
}
