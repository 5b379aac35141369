package step.typedef;
